/*
 * Holds the aggregated ad-space position id, which the constructor passes to
 * Preconditions.checkNotNull before storing, and exposes it through a getter and toString.
 */
package com.norrinix.loader.adspace;

import com.norrinix.Preconditions;

public class ReaperAdSpace {
    public String mPosId;

    /**
     * 构造方法
     * @param posId 聚合广告位Id
     */
    public ReaperAdSpace(String posId) {
        Preconditions.checkNotNull(posId, "posId不能为null或\"\"");
        this.mPosId = posId;
    }

    public String getPosId() {
        return mPosId;
    }

    @Override
    public String toString() {
        return "ReaperAdSpace{" +
                "mPosId='" + mPosId + '\'' +
                '}';
    }
}
