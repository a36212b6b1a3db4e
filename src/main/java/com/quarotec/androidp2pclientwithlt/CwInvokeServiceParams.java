/*
 * Builds the JSON request body for a service call: a root object with an args object, a callType
 * that starts as sync, and optional channel, iotId and identifier entries, read out by
 * toJsonString. The constructor puts the args object into the root once, so later addArg calls
 * still appear in the output because they change that same instance. setArgs swaps the args entry
 * for a Gson tree of any object, and from then on addArg writes only to the detached original. For
 * example, setIotId("x") then addArg("a", 1) gives {"args":{"a":1},"callType":"sync","iotId":"x"}.
 */
package com.quarotec.androidp2pclientwithlt;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CwInvokeServiceParams {
    private static final String ARGS = "args";
    private static final String CALL_TYPE = "callType";
    public static final String CALL_TYPE_ASYNC = "async";
    public static final String CALL_TYPE_SYNC = "sync";
    public static final String CHANNEL = "channel";
    private static final String IDENTIFIER = "identifier";
    private JsonObject argsObject = new JsonObject();
    private JsonObject rootObject = new JsonObject();
    private String callType = CALL_TYPE_SYNC;

    public CwInvokeServiceParams() {
        this.rootObject.add(ARGS, this.argsObject);
        this.rootObject.addProperty(CALL_TYPE, this.callType);
    }

    /**
     * Setting a key again, here or through addArg, replaces its earlier value, so the last call
     * wins.
     */
    public void setChannel(int channel) {
        this.rootObject.addProperty(CHANNEL, Integer.valueOf(channel));
    }

    public void setIotId(String iotId) {
        this.rootObject.addProperty("iotId", iotId);
    }

    public void setIdentifier(String identifier) {
        this.rootObject.addProperty(IDENTIFIER, identifier);
    }

    public String getCallType() {
        return this.callType;
    }

    /**
     * Updates both the field and the JSON entry so that getCallType and toJsonString agree.
     */
    public void setCallType(String callType) {
        this.callType = callType;
        this.rootObject.remove(CALL_TYPE);
        this.rootObject.addProperty(CALL_TYPE, callType);
    }

    public <T> void setArgs(T t, Class<?> cls) {
        if (this.rootObject.has(ARGS)) {
            this.rootObject.remove(ARGS);
        }
        if (t != null) {
            // cls is the declared type Gson serializes t as.
            this.rootObject.add(ARGS, new Gson().toJsonTree(t, cls));
            return;
        }
        // A null t stores a JSON null under args rather than leaving the key out.
        this.rootObject.add(ARGS, null);
    }

    public String toJsonString() {
        return this.rootObject.toString();
    }

    public void addArg(String key, short value) {
        this.argsObject.addProperty(key, Short.valueOf(value));
    }

    public void addArg(String key, int value) {
        this.argsObject.addProperty(key, Integer.valueOf(value));
    }

    public void addArg(String key, long value) {
        this.argsObject.addProperty(key, Long.valueOf(value));
    }

    public void addArg(String key, float value) {
        this.argsObject.addProperty(key, Float.valueOf(value));
    }

    public void addArg(String key, double value) {
        this.argsObject.addProperty(key, Double.valueOf(value));
    }

    public void addArg(String key, boolean value) {
        this.argsObject.addProperty(key, Boolean.valueOf(value));
    }

    public void addArg(String key, String value) {
        this.argsObject.addProperty(key, value);
    }

    /**
     * Gson keeps a char as a one-character JSON string, so 'A' becomes "A".
     */
    public void addArg(String key, char value) {
        this.argsObject.addProperty(key, Character.valueOf(value));
    }
}
