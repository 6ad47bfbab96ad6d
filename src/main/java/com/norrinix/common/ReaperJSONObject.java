package com.norrinix.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put does not throw, for the policies' toString.
 */
public class ReaperJSONObject extends JSONObject {

    @Override
    public JSONObject put(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    @Override
    public JSONObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }
}
