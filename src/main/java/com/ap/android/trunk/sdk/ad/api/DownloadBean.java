/*
 * Parses a JSON response into a status code and a nested data record holding a URL and a text
 * string. parseFromJson reads the nested data object and the top-level status, then fills the two
 * data fields; any failure returns null instead of a partial bean. isSuccess treats status 0 as
 * success.
 */
package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class DownloadBean {
    /**
     * Starts at -1 so a bean whose status was never read is not counted as a success by isSuccess.
     */
    private int status = -1;
    private DataBean dataBean;

    private static DownloadBean parseFromJson(String jsonString) {
        DownloadBean bean;
        try {
            JSONObject json = new JSONObject(jsonString);
            // The nested object is read before any bean is created, so a missing or non-object
            // data key throws at once and the method returns null.
            JSONObject jsonData = json.getJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            bean = new DownloadBean();
            DataBean dataBean = new DataBean();
            bean.dataBean = dataBean;
            bean.status = json.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
            dataBean.url = jsonData.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
            dataBean.text = jsonData.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return null;
        }
        return bean;
    }

    private boolean isSuccess() {
        return status == 0;
    }


    private DataBean getDataBean() {
        return dataBean;
    }

    public static class DataBean implements Serializable {
        private String text;
        private String url;

        private String getText() {
            return text;
        }

        private String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return StringFog.decrypt(new byte[]{}, new byte[]{}) +
                    text + '\'' +
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + url +
                    '\'' +
                    '}';
        }
    }
}
