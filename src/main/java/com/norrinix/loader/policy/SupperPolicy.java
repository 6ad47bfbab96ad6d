package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.AdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Several policies in one request: a network takes the one of the type it serves.
 */
public class SupperPolicy implements AdRequestPolicy {

    public final List<AdRequestPolicy> mPolicies = new ArrayList<>();

    public SupperPolicy(List<AdRequestPolicy> policies) {
        mPolicies.addAll(policies);
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SUPPER";
    }

    @Override
    public AdListener getListener() {
        return mPolicies.isEmpty() ? null : mPolicies.get(0).getListener();
    }

    /**
     * The policy of the given type, or null when none is held.
     */
    public AdRequestPolicy getRequestPolicy(int type) {
        for (AdRequestPolicy policy : mPolicies) {
            if (policy.getType() == type) {
                return policy;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("Policies", mPolicies.toString());
        return jsonObject.toString();
    }
}
