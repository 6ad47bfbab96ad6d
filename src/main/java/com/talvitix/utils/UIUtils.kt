package com.talvitix.utils

import android.content.Context

/**
 * Screen sizes and dp/px conversion from the display metrics of the given context.
 */
object UIUtils {

    fun getScreenWidthInPx(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeightInPx(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidthDp(context: Context): Int {
        return px2dip(context, getScreenWidthInPx(context).toFloat())
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        return (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
