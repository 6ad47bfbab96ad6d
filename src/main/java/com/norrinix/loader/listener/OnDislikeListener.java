package com.norrinix.loader.listener;

/**
 * Handed to NativeExpressAdCallBack.setDislikeContext together with the Activity that shows the
 * dislike dialog.
 */
public interface OnDislikeListener {
}
