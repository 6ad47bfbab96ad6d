package com.norrinix.loader;

import android.widget.FrameLayout;

/**
 * The app's layout for a self-rendered native ad and the ids of its views.
 */
public class NativeViewBinder {
    private int layoutId;
    private int iconImageView;
    private int mainImageView;
    private int groupImageView1;
    private int groupImageView2;
    private int groupImageView3;
    private int videoView;
    private int creativeButton;
    private int titleTextView;
    private int descTextView;
    private int appNameTextView;
    private int adSourceView;
    private FrameLayout.LayoutParams gdtAdLogoParams;

    public NativeViewBinder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NativeViewBinder setIconImageView(int iconImageView) {
        this.iconImageView = iconImageView;
        return this;
    }

    public NativeViewBinder setMainImageView(int mainImageView) {
        this.mainImageView = mainImageView;
        return this;
    }

    public NativeViewBinder setGroupImageView1(int groupImageView1) {
        this.groupImageView1 = groupImageView1;
        return this;
    }

    public NativeViewBinder setGroupImageView2(int groupImageView2) {
        this.groupImageView2 = groupImageView2;
        return this;
    }

    public NativeViewBinder setGroupImageView3(int groupImageView3) {
        this.groupImageView3 = groupImageView3;
        return this;
    }

    public NativeViewBinder setVideoView(int videoView) {
        this.videoView = videoView;
        return this;
    }

    public NativeViewBinder setCreativeButton(int creativeButton) {
        this.creativeButton = creativeButton;
        return this;
    }

    public NativeViewBinder setTitleTextView(int titleTextView) {
        this.titleTextView = titleTextView;
        return this;
    }

    public NativeViewBinder setDescTextView(int descTextView) {
        this.descTextView = descTextView;
        return this;
    }

    public NativeViewBinder setAppNameTextView(int appNameTextView) {
        this.appNameTextView = appNameTextView;
        return this;
    }

    public NativeViewBinder setAdSourceView(int adSourceView) {
        this.adSourceView = adSourceView;
        return this;
    }

    public NativeViewBinder setGdtAdLogoParams(FrameLayout.LayoutParams gdtAdLogoParams) {
        this.gdtAdLogoParams = gdtAdLogoParams;
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getIconImageView() {
        return iconImageView;
    }

    public int getMainImageView() {
        return mainImageView;
    }

    public int getGroupImageView1() {
        return groupImageView1;
    }

    public int getGroupImageView2() {
        return groupImageView2;
    }

    public int getGroupImageView3() {
        return groupImageView3;
    }

    public int getVideoView() {
        return videoView;
    }

    public int getCreativeButton() {
        return creativeButton;
    }

    public int getTitleTextView() {
        return titleTextView;
    }

    public int getDescTextView() {
        return descTextView;
    }

    public int getAppNameTextView() {
        return appNameTextView;
    }

    public int getAdSourceView() {
        return adSourceView;
    }

    public FrameLayout.LayoutParams getGdtAdLogoParams() {
        return gdtAdLogoParams;
    }
}
