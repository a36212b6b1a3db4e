// Stand-in for the Aliyun link SDK's error bean, handed to IPanelCallback on failure.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private int code;
    private String msg;
    private Object originResponseObject;

    public AError() {
    }

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOriginResponseObject() {
        return originResponseObject;
    }

    public void setOriginResponseObject(Object o) {
        originResponseObject = o;
    }

    @Override
    public String toString() {
        return "AError{code=" + code + ", msg=" + msg + "}";
    }
}
