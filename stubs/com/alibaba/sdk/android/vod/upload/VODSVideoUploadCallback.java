// Stand-in for the VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload): a working replacement written from the app's calls; not the library's code.
package com.alibaba.sdk.android.vod.upload;

/**
 * All methods are called on the main thread.
 */
public interface VODSVideoUploadCallback {

    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
