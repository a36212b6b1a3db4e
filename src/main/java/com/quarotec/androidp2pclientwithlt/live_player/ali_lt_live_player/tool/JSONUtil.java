package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON text of the small beans the player keeps in preferences (preset points).
 */
public class JSONUtil {
    private static final Gson GSON = new Gson();

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null when the text is not JSON of that type.
     */
    public static <T> T fromJSON(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
