package com.norrinix;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad as a network returned it: what the wrappers parse out of the network's ad, the request
 * it answers, and the callback object the app is handed for it.
 */
public class AdInfo {
    private final String uuid = UUID.randomUUID().toString();
    private final AdRequest2 request;
    private final Map<String, Object> extras = new HashMap<>();
    private Object callback;
    private Activity activity;
    private int ecpm;
    private int actionType;
    private int interactionType;
    private int materialType;
    private int width;
    private int height;
    private String title;
    private String adDescription;
    private String summary;
    private String actionDescription;
    private String appIconUrl;
    private String adSourceLogoUrl;
    private String videoCoverUrl;
    private Bitmap logoBitmap;
    private List<String> imageUrls;
    private String imageUrl;
    private String adSource;
    private String videoUrl;
    private int videoDuration;

    public AdInfo(AdRequest2 request) {
        this.request = request;
    }

    public String getUuid() {
        return uuid;
    }

    public AdRequest2 getRequest() {
        return request;
    }

    /**
     * The callback object registered for this ad, as the app is handed it.
     */
    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    /**
     * The ad format of the request this ad answers.
     */
    public int getAdType() {
        return request.getAdType();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAdSourceLogoUrl() {
        return adSourceLogoUrl;
    }

    public void setAdSourceLogoUrl(String adSourceLogoUrl) {
        this.adSourceLogoUrl = adSourceLogoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The video's length in seconds, 0 for an image ad.
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public String toString() {
        return "AdInfo{uuid=" + uuid + ", title=" + title + ", ecpm=" + ecpm + ", materialType=" + materialType + "}";
    }
}
