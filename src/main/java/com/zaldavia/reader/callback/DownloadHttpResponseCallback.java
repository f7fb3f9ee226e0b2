package com.zaldavia.reader.callback;

/**
 * Progress of a file download, and its end or failure; called on the downloading thread.
 */
public interface DownloadHttpResponseCallback {
    void onStart(int length);

    void onProgress(int downloaded, int length);

    void onFinish();

    void onError(Exception e);
}
