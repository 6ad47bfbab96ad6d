/*
 * Plain holder for one stored event row: its id, uuid and content, filled in by EventDB when it
 * reads a cursor.
 */
package com.ap.android.trunk.sdk.core.analytics;

import com.ap.android.trunk.sdk.StringFog;

public class EventEntity {

    private int index;
    private String uuid;
    private String content;

    public String getUuid() {
        return uuid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints only the uuid, not the index or content.
        return StringFog.a(new byte[]{}, new byte[]{}) + uuid + '\'' +
                '}';
    }
}
