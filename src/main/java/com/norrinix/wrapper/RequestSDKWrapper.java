/*
 * Gives ad SDK wrappers a shared lifecycle for requests that complete asynchronously. A subclass
 * supplies createRequester, and requestAdWithCallback hands each call to a new AsyncAdRequester.
 * That requester records the start time, clamps its timeout to the request deadline, posts a
 * delayed timeout message and then runs the subclass's doRequest through
 * waitingAndResponseRequestResult. The fail and callback methods all funnel into
 * onAdRequestFailedCallback, which marks the requester finished, builds a result with the elapsed
 * cost and hands it to the listener. The main-thread timeoutHandler fails only requesters still
 * unfinished when their message arrives.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norrinix.AdLoadListener;
import com.norrinix.AdRequest2;
import com.norrinix.AdRequestHelper;
import com.norrinix.AdRequestHelper.AdBatch;
import com.norrinix.ErrorMessages;
import com.norrinix.ErrorUtils;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ReportManager;
import com.norrinix.StatRecord;
import com.norrinix.ThreadHelper;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for SDK wrappers that request ads asynchronously.
 * Each class extend this must impl {@link AsyncAdRequester#doRequest(Activity)}.
 */
public abstract class RequestSDKWrapper extends ISDKWrapper {
    public static final String TAG2 = "RequestSDKWrapper";
    public static final int MSG_TIMEOUT = 1;
    /**
     * Shared by every requester of this wrapper and created on the main looper in the constructor,
     * so timeout handling always runs on the main thread.
     */
    public Handler timeoutHandler;

    /**
     * One in-flight ad request. Its finished flag is set by the failure paths and read by the
     * timeout handler, and startTime only means something after startRequest has run.
     */
    public abstract class AsyncAdRequester {
        public AdRequest2 ad;
        public AdRequestPolicy policy;
        public AdLoadListener listener;
        public long startTime;
        public long timeout;
        /**
         * Absolute time on the same millisecond clock as startTime; per the check in startRequest,
         * a value of zero or less means there is no deadline.
         */
        public long deadline;
        public boolean finished;
        // The wrapper this requester belongs to, under the two names the listeners read
        public final RequestSDKWrapper wrapper = RequestSDKWrapper.this;
        public final RequestSDKWrapper sdkWrapper = RequestSDKWrapper.this;

        /**
         * Takes policy, timeout and deadline from the request up front; startRequest may later
         * shorten timeout.
         */
        public AsyncAdRequester(AdRequest2 ad, AdLoadListener listener) {
            this.ad = ad;
            this.policy = ad.getPolicy();
            this.listener = listener;
            timeout = ad.getTimeout();
            deadline = ad.getDeadline();
        }

        /**
         * Do request
         *
         * @param activity
         */
        public abstract void doRequest(Activity activity);

        /**
         * Report a load result event with the time spent since the request started
         *
         * @param errType  type
         * @param errorMsg the reason
         */
        private void reportLoadResult(String errType, String errorMsg) {
            // Only dispatches a statistics record with code 101 and the elapsed time; unlike
            // onAdRequestFailedCallback it neither sets finished nor calls the listener.
            long cost = System.currentTimeMillis() - startTime;
            StatRecord record = new StatRecord();
            record.data = ad.getRequestId();
            record.setParams(errType, "101", errorMsg, String.valueOf(cost));

            EventDispatcher.getInstance().dispatch(appContext, record);
        }

        /**
         * When called, their request will be call back to the APP failed
         *
         * @param activity
         */
        public void failActivityReleased(Activity activity) {
            finished = true;
            onAdRequestFailedCallback(activity,
                    "ERROR_TYPE_ACTIVITY_IS_NULL",
                    "100",
                    "activity has released before request ad");
        }

        public void failUnsupportedPolicy(Activity activity, AdRequestPolicy policy) {
            finished = true;
            onAdRequestFailedCallback(activity,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "ad type is " + ad.getAdType() +
                    ", this type not support ad policy type [" + policy.getTypeName() + "]");
        }

        public void failDirectAppNotInstalled(Activity activity, String resourceId) {
            finished = true;
            onAdRequestFailedCallback(activity,
                    "DIRECT_APP_NOT_INSTALLED",
                    "0",
                    "the direct app [" + resourceId + "] not installed");
        }

        public void failPolicyTypes(Activity activity, String[] types) {
            finished = true;
            // Copying into a List lets the message print the types through List.toString, so types
            // {"x","y"} end the message with "but not contain [x, y]".
            List<String> supports = new ArrayList<String>();
            for (String type : types) supports.add(type);

            onAdRequestFailedCallback(activity,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "ad type is " + ad.getAdType()
                    + ", the policy type is POLICY_SUPPER, but not contain " + supports);
        }

        public void reportEvent(AdBatch adBatch) {
            // The batch's result id is reported against this request's slot and ad id, so
            // adBatch.getResult() must not be null.
            ReportManager.getInstance().report(appContext, ad.getSlotId(),
                    ad.getAdId(), adBatch.getResult().getId());
        }

        public boolean isExpired() {
            // Compares against the possibly clamped timeout, so with start 1000 and timeout 3000
            // the request counts as expired once the clock passes 4000.
            return (System.currentTimeMillis() - startTime) > timeout;
        }

        public void onRequestExpiredFailure() {
            Logger.error(TAG2, "ad request failed, and has expired");
            reportLoadResult("AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
        }

        public void onNoAd(Activity activity) {
            Logger.error(TAG2, "ad request success, but no ad");
            // finished is set inside onAdRequestFailedCallback, so a timeout message that arrives
            // later is ignored.
            onAdRequestFailedCallback(
                    activity,
                    "AD_LOAD_SUCCESS_NO_AD",
                    "201",
                    "ad request success, but no ad");
        }

        public void failSingleType(Activity activity, String type) {
            // Reuses the policy failure with a one-element list, so type "t" yields "but not
            // contain [t]".
            failPolicyTypes(activity, new String[]{type});
        }

        public void onSuccessExpired() {
            Logger.error(TAG2, "ad request success, and has expired");
            reportLoadResult("AD_LOAD_SUCCESS_TIMEOUT", "ad request success, and has expired");
        }

        public void failSourceNotSupport(Activity activity) {
            finished = true;
            onAdRequestFailedCallback(activity,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    "the " + getSdkName() + " source not support ad type ["
                    + ad.getAdType() + "]");
        }

        public void scheduleTimeout(Activity activity) {
            // The holder carries both requester and activity because one handler serves every
            // request. If the deadline clamp made timeout negative, Handler treats the negative
            // delay as zero and the timeout fires at once.
            Message msg = new Message();
            msg.what = MSG_TIMEOUT;
            msg.obj = new RequestTimeoutHolder(this, activity);
            timeoutHandler.sendMessageDelayed(msg, timeout);
        }

        public void startRequest(final Activity activity) {
            startTime = System.currentTimeMillis();
            Logger.debug(TAG2, "AsyncAdRequester.request mStartTime: " + startTime
                    + ", mTimeout: " + timeout + ", mRequestDeadline: " + deadline
                    + ", SdkName: " + getSdkName());
            // never wait beyond the request deadline
            if (deadline > 0 && (startTime + timeout > deadline)) {
                // Example: start 1000, timeout 5000 and deadline 4000 give 6000 > 4000, so timeout
                // becomes 3000. With no deadline the timeout is left as given.
                timeout = deadline - startTime;
            }
            Logger.debug(TAG2, "AsyncAdRequester.request mTimeout: " + timeout
                    + ", SdkName: " + getSdkName());
            // when request ad, start count down the timeout timer
            scheduleTimeout(activity);

            try {
                // In timeout debug mode the SDK is never called, and the timeout message scheduled
                // above fails the request with REQUEST_TIMEOUT after timeout ms.
                if (RequestSDKWrapper.this.isTimeoutDebugEnabled()) {
                    Logger.debug(TAG2, "AsyncAdRequester.request is mock request time"
                            + ", mTimeout: " + timeout + ", SdkName: " + getSdkName());
                    // do nothing, will be fail by timer
                    return;
                }
                // doRequest runs inside the callback given to waitingAndResponseRequestResult,
                // with the activity captured as final.
                RequestSDKWrapper.this.waitingAndResponseRequestResult(new ThreadHelper.ResponseCallback() {
                    @Override
                    public void run() {
                        doRequest(activity);
                    }
                });

            } catch (Throwable e) {
                // The timeout message stays queued; because finished is set here, the handler
                // later skips the callback and only releases the holder.
                finished = true;
                e.printStackTrace();
                String errorMsg = "Exception when request ad : " + ErrorUtils.getStackTraceString(e);
                Logger.error(TAG2, errorMsg);
                onAdRequestFailedCallback(activity,
                        "REQUEST_IO_EXCEPTION",
                        "0",
                        errorMsg);
            }
        }

        public void onAdLoadExpireCallback(Activity activity, String errCode, String errorMsg) {
            // errorMessage is only logged; the listener receives the caller's errCode and errorMsg
            // under the AD_LOAD_BUT_EXPIRE type.
            String errorMessage = ErrorMessages.format(getSdkName(), String.valueOf(errCode));
            onAdRequestFailedCallback(activity, "AD_LOAD_BUT_EXPIRE", errCode, errorMsg);
            Logger.error(TAG2, "onAdLoadExpireCallback, errorMessage: " + errorMessage);
        }

        public void onAdLoadFailedCallback(Activity activity, int errCode, String errorMsg) {
            // Turns the numeric code into text so both overloads report in the same way.
            onAdLoadFailedCallback(activity, String.valueOf(errCode), errorMsg);
        }

        public void onAdLoadFailedCallback(Activity activity, String errCode, String errorMsg) {
            String errorMessage = ErrorMessages.format(getSdkName(), String.valueOf(errCode));
            onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", errCode, errorMsg);
            Logger.error(TAG2, "adRequest failed, errorMessage: " + errorMessage);
        }

        public void onAdRequestFailedCallback(Activity activity, String errType, String errCode, String errorMsg) {
            // Set before the listener is notified, so a timeout message handled afterwards skips
            // this requester.
            finished = true;
            Logger.error(TAG2, "adRequest failed, SdkName: " + getSdkName() + ", errType: " + errType
                    + ", errCode: " + errCode + ", errMsg: " + errorMsg);

            long costTime = System.currentTimeMillis() - startTime;
            AdRequestHelper result = this.ad.newResultBuilder()
                    .errorType(errType)
                    .errorCode(errCode)
                    .errorMessage(errorMsg)
                    .costTime(String.valueOf(costTime))
                    .build();

            // With no listener the result is built and then dropped, but the request is still
            // marked finished.
            if (null == listener) return;
            listener.onAdLoadFailed(activity, result);
        }
    }

    public RequestSDKWrapper(Context context) {
        super(context);
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only timeout messages are handled; their obj is always the RequestTimeoutHolder
                // built in scheduleTimeout.
                if (msg.what != MSG_TIMEOUT) return;
                RequestTimeoutHolder holder = (RequestTimeoutHolder) msg.obj;
                AsyncAdRequester requester = RequestTimeoutHolder.getRequester(holder);
                // Only requesters still marked unfinished get the timeout failure. Every failure
                // sets finished first, so a request that already failed is not reported a second
                // time.
                if (!requester.finished) {
                    Logger.debug(TAG2, "mTimeoutHandler.handleMessage handle timeout SdkName: " + getSdkName());
                    requester.onAdRequestFailedCallback(
                            RequestTimeoutHolder.getActivity(holder),
                            "REQUEST_TIMEOUT",
                            "1",
                            "request ad time out return, timeout: " + requester.timeout + "ms");
                }
                // Runs whether or not the request had already finished, so each timeout message
                // clears its own holder.
                RequestTimeoutHolder.releaseHolder(holder);
            }
        };
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    // create request handler
    public abstract AsyncAdRequester createRequester(AdRequest2 ad, AdLoadListener listener);

    @Override
    public void requestAdWithCallback(Activity activity, AdRequest2 ad, AdLoadListener listener) {
        // Each call gets a new requester, so finished, startTime and timeout are never shared
        // between requests.
        createRequester(ad, listener).startRequest(activity);
    }

    public Context getContext(Activity activity) {
        // Falls back to the application context when no activity is given.
        return null == activity ? appContext : activity;
    }

    /**
     * Payload of a timeout message, pairing the requester with the activity that the timeout
     * failure callback receives.
     */
    public static class RequestTimeoutHolder {
        public AsyncAdRequester requester;
        public Activity activity;

        public RequestTimeoutHolder(AsyncAdRequester requester, Activity activity) {
            this.requester = requester;
            this.activity = activity;
        }

        public static AsyncAdRequester getRequester(RequestTimeoutHolder holder) {
            return holder.requester;
        }

        private void clearReferences() {
            requester = null;
            activity = null;
        }

        public static Activity getActivity(RequestTimeoutHolder holder) {
            return holder.activity;
        }

        public static void releaseHolder(RequestTimeoutHolder holder) {
            // Drops the requester and activity once the timeout message has been handled, so the
            // message payload no longer holds them.
            holder.clearReferences();
        }
    }
}
