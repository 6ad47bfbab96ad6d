/*
 * Acts as the ResourceDownloader.Callback for a single DownloadTask. The constructor, onError and
 * onComplete each pass this and their arguments, plus a distinct integer, to JniLib1741142431 and
 * hold no other Java logic.
 */
package com.zalnorex.sdk.core.utils.resource;

import com.zalnorex.sdk.core.utils.resource.downloader.DownloadTask;
import com.zalnorex.sdk.core.utils.resource.downloader.ResourceDownloader;
import com.fort.andJni.JniLib1741142431;

final class ResourceListener implements ResourceDownloader.Callback {

  public DownloadTask task;

  public APResourceManager$1 owner;

  public ResourceListener(APResourceManager$1 owner,
      DownloadTask task) {
    JniLib1741142431.cV(this, owner, task, 3407);
  }

  @Override public final void onError(int errorCode, String errorString) {
    JniLib1741142431.cV(this, errorCode, errorString, 3405);
  }

  @Override
  public final void onComplete(boolean status) {
    JniLib1741142431.cV(this, status, 3406);
  }
}
