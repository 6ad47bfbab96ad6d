package com.norrinix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of one request: its ads on success, or the error type, code and message on failure.
 */
public class AdRequestHelper {
    private final AdRequest2 request;
    private final boolean success;
    private final List<AdInfo> adInfos;
    private final String errorType;
    private final String errorCode;
    private final String errorMessage;
    private final String costTime;

    private AdRequestHelper(AdRequest2 request, boolean success, List<AdInfo> adInfos, String errorType,
                            String errorCode, String errorMessage, String costTime) {
        this.request = request;
        this.success = success;
        this.adInfos = adInfos;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.costTime = costTime;
    }

    /**
     * The id of the request this result answers.
     */
    public String getId() {
        return request.getRequestId();
    }

    public AdRequest2 getRequest() {
        return request;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCostTime() {
        return costTime;
    }

    /**
     * The ads a network returned for one request.
     */
    public static class AdBatch {
        private final AdRequest2 request;
        private final List<AdInfo> adInfos = new ArrayList<>();
        private boolean success;

        public AdBatch(AdRequest2 request) {
            this.request = request;
        }

        public void addAdInfo(AdInfo adInfo) {
            adInfos.add(adInfo);
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public AdRequestHelper getResult() {
            return new AdRequestHelper(request, success, Collections.unmodifiableList(new ArrayList<>(adInfos)),
                    null, null, null, null);
        }
    }

    /**
     * Builds a failed result.
     */
    public static class Builder {
        private final AdRequest2 request;
        private String errorType;
        private String errorCode;
        private String errorMessage;
        private String costTime;

        public Builder(AdRequest2 request) {
            this.request = request;
        }

        public Builder errorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder errorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder costTime(String costTime) {
            this.costTime = costTime;
            return this;
        }

        public AdRequestHelper build() {
            return new AdRequestHelper(request, false, Collections.<AdInfo>emptyList(), errorType, errorCode,
                    errorMessage, costTime);
        }
    }
}
