package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;

public final class APIBaseAD$3 extends FileDownloadListener {
    final APIBaseAD ad;
    final Context context;
    
    public APIBaseAD$3(final APIBaseAD ad, final Context context) {
        this.ad = ad;
        this.context = context;
    }
    
    public final void pending(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
    }
    
    public final void progress(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
    }
    
    public final void paused(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
        APIBaseAD.access$15200(this.ad);
    }
    
    public final void completed(final BaseDownloadTask baseDownloadTask) {
        APIBaseAD.access$11000(this.ad, this.context);
    }
    
    public final void error(final BaseDownloadTask baseDownloadTask, final Throwable t) {
        APIBaseAD.access$15200(this.ad);
    }
    
    public final void warn(final BaseDownloadTask baseDownloadTask) {
        APIBaseAD.access$15200(this.ad);
    }
}
