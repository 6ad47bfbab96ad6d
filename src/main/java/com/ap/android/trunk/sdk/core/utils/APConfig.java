/*
 * Wraps a JSON configuration object, reports whether it has any content, and on request converts
 * it into a map through JSONUtils. The map stays null until parse is called and succeeds.
 */
package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringFog;

import java.util.Map;

import org.json.JSONObject;

public class APConfig {

    /**
     * Set only by parse, so it is null before that call or when the conversion throws.
     */
    private Map<String, Object> map;

    private JSONObject configObject;

    public APConfig(JSONObject configObject) {
        this.configObject = configObject;
    }

    public JSONObject getConfigObject() {
        return this.configObject;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Returns false when the object is null, when its trimmed text equals the decrypted constant,
     * or when any of that throws.
     */
    public boolean isNotEmpty() {
        try {
            if (configObject == null || configObject.toString().trim().equals(StringFog.decrypt(new byte[]{}, new byte[]{})))
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On failure the exception goes to CoreUtils.handleExceptions and map keeps its previous
     * value.
     */
    public void parse() {
        try {
            map = JSONUtils.toMap(configObject);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public String toString() {
        // The output is a decrypted prefix, then the JSON text, then a closing brace.
        StringBuffer builder = new StringBuffer(StringFog.decrypt(new byte[]{}, new byte[]{
        }));
        builder.append(configObject);
        builder.append("}");
        return builder.toString();
    }
}
