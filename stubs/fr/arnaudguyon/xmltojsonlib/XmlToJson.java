// Stand-in for arnaudguyon's XmlToJson: converts XML to JSON. The root element is the top key; attributes and child
// elements become keys, repeated children become arrays, all values stay strings; an element's own text is its value,
// or its "content" key when it also has attributes or children; an empty element gives "".
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {
    private static final String CONTENT = "content";
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Parses the XML; on malformed input the result is null (toString gives null). */
        public XmlToJson build() {
            try {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                int event = p.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) event = p.next();
                if (event == XmlPullParser.START_TAG) put(root, p.getName(), element(p));
                return new XmlToJson(root);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static Object element(XmlPullParser p) throws XmlPullParserException, IOException, JSONException {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < p.getAttributeCount(); i++) {
                obj.put(p.getAttributeName(i), p.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = p.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    put(obj, p.getName(), element(p));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(p.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("unexpected end of document");
                }
            }
            String t = text.toString().trim();
            if (obj.length() == 0) return t;
            if (!t.isEmpty()) obj.put(CONTENT, t);
            return obj;
        }

        private static void put(JSONObject obj, String key, Object value) throws JSONException {
            Object old = obj.opt(key);
            if (old == null) {
                obj.put(key, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                JSONArray arr = new JSONArray();
                arr.put(old);
                arr.put(value);
                obj.put(key, arr);
            }
        }
    }
}
