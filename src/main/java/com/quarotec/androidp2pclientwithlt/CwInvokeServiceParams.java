package com.quarotec.androidp2pclientwithlt;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the JSON body for a service call. Root keys are "args" and "callType" (default "sync"),
 * plus "channel", "iotId" and "identifier" once they are set. Setting the same key again
 * overwrites its value.
 */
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
        // The root holds a reference to argsObject, so later addArg calls still show up in
        // toJsonString until setArgs replaces "args".
        this.rootObject.add(ARGS, this.argsObject);
        this.rootObject.addProperty(CALL_TYPE, this.callType);
    }

    public void setChannel(int i) {
        this.rootObject.addProperty(CHANNEL, Integer.valueOf(i));
    }

    public void setIotId(String str) {
        this.rootObject.addProperty("iotId", str);
    }

    public void setIdentifier(String str) {
        this.rootObject.addProperty(IDENTIFIER, str);
    }

    public String getCallType() {
        return this.callType;
    }

    public void setCallType(String str) {
        this.callType = str;
        // Keeps the callType field and the JSON property in step.
        this.rootObject.remove(CALL_TYPE);
        this.rootObject.addProperty(CALL_TYPE, str);
    }

    /**
     * Replaces "args" with the Gson tree of t, serialized as cls. A null t gives "args":null.
     * After this call, addArg writes only to the detached argsObject, so those values do not
     * appear in the output.
     */
    public <T> void setArgs(T t, Class<?> cls) {
        if (this.rootObject.has(ARGS)) {
            this.rootObject.remove(ARGS);
        }
        if (t != null) {
            JsonElement jsonTreeToJsonElement = new Gson().toJsonTree(t, cls);
            this.rootObject.add(ARGS, jsonTreeToJsonElement);
            return;
        }
        this.rootObject.add(ARGS, null);
    }

    public String toJsonString() {
        return this.rootObject.toString();
    }

    public void addArg(String str, short s) {
        this.argsObject.addProperty(str, Short.valueOf(s));
    }

    public void addArg(String str, int i) {
        this.argsObject.addProperty(str, Integer.valueOf(i));
    }

    public void addArg(String str, long j) {
        this.argsObject.addProperty(str, Long.valueOf(j));
    }

    public void addArg(String str, float f) {
        this.argsObject.addProperty(str, Float.valueOf(f));
    }

    public void addArg(String str, double d) {
        this.argsObject.addProperty(str, Double.valueOf(d));
    }

    public void addArg(String str, boolean z) {
        this.argsObject.addProperty(str, Boolean.valueOf(z));
    }

    public void addArg(String str, String str2) {
        this.argsObject.addProperty(str, str2);
    }

    public void addArg(String str, char c) {
        this.argsObject.addProperty(str, Character.valueOf(c));
    }
}
