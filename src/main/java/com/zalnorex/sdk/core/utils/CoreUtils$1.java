/*
 * Adapts a FileLoadListener to the downloader's FileDownloadListener callbacks, so that a download
 * task reports to the listener given at construction. The pending, progress, completed, paused and
 * error callbacks each pass this object, the task and their own arguments to JniLib1741142431,
 * together with an integer that differs per callback. Warn does nothing.
 */
package com.zalnorex.sdk.core.utils;

import com.zalnorex.sdk.downloader.BaseDownloadTask;
import com.zalnorex.sdk.downloader.FileDownloadListener;
import com.fort.andJni.JniLib1741142431;

final class CoreUtils$1 extends FileDownloadListener {
    public CoreUtils$1(FileLoadListener smallFileLoadListener) {
        ListenerUAPC = smallFileLoadListener;
    }

    /**
     * Final and assigned only in the constructor, so each adapter is tied to exactly one listener.
     */
    public final FileLoadListener ListenerUAPC;

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2734);
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2735);
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        JniLib1741142431.cV(this, task, 2731);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2733);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        JniLib1741142431.cV(this, task, e, 2732);
    }

    /**
     * Left empty, so warnings from the downloader stop here and reach neither JniLib1741142431 nor
     * the wrapped listener.
     */
    @Override
    public final void warn(BaseDownloadTask task) {

    }
}
