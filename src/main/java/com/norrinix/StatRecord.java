package com.norrinix;

/**
 * The outcome of one request: data is its request id.
 */
public class StatRecord {
    public String data;
    public String errType;
    public String code;
    public String msg;
    public String cost;

    public void setParams(String errType, String code, String msg, String cost) {
        this.errType = errType;
        this.code = code;
        this.msg = msg;
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "StatRecord{data=" + data + ", errType=" + errType + ", code=" + code + ", msg=" + msg + ", cost=" + cost + "}";
    }
}
