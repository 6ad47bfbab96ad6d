/*
 * Bridges downloader callbacks to a SmallFileLoadListener supplied at construction. Every
 * override, including warn, and the two private helpers pass this object to JniLib1741142431 with
 * an integer that differs per method. They also pass the task and, depending on the method, byte
 * counts, a throwable or a status string. So the work each callback does is decided there, not in
 * this Java code.
 */
package com.zalnorex.sdk.core.utils;

import com.zalnorex.sdk.downloader.BaseDownloadTask;
import com.zalnorex.sdk.downloader.FileDownloadListener;
import com.fort.andJni.JniLib1741142431;

final class CoreUtils$3 extends FileDownloadListener {
    public CoreUtils$3(SmallFileLoadListener smallFileLoadListener) {
        ListenerUAPC = smallFileLoadListener;
    }

    public boolean isFinish = false;

    /**
     * Final and set only in the constructor, so it is the one listener that every forwarded
     * callback can reach through this object.
     */
    public final SmallFileLoadListener ListenerUAPC;

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2741);
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2742);
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        JniLib1741142431.cV(this, task, 2738);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        JniLib1741142431.cV(this, task, soFarBytes, totalBytes, 2740);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        JniLib1741142431.cV(this, task, e, 2739);
    }

    @Override
    public final void warn(BaseDownloadTask task) {
        // Unlike the FileLoadListener adapter, which ignores warn, this one forwards warnings with
        // the task.
        JniLib1741142431.cV(this, task, 2743);
    }

    private void handleTask(BaseDownloadTask task) {
        JniLib1741142431.cV(this, task, 2744);
    }

    private void handleTaskMessage(String statu, BaseDownloadTask task) {
        JniLib1741142431.cV(this, statu, task, 2745);
    }
}
