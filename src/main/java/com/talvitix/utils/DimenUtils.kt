package com.talvitix.utils

import android.content.Context

/**
 * Screen sizes in dp, as the BZ SDK takes them.
 */
object DimenUtils {

    fun getScreenWidthDP(context: Context): Int {
        return UIUtils.getScreenWidthDp(context)
    }

    fun getScreenHeightDP(context: Context): Int {
        return UIUtils.px2dip(context, UIUtils.getScreenHeightInPx(context).toFloat())
    }
}
