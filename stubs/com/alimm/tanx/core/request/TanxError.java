// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.request;

public class TanxError {
    private final String reqId;
    private final int code;
    private final String message;

    public TanxError(String reqId, int code, String message) {
        this.reqId = reqId;
        this.code = code;
        this.message = message;
    }

    public String getReqId() {
        return reqId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
