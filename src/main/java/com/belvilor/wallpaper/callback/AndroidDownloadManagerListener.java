/*
 * Reports a download's start, its success with the resulting file name, or its failure with the
 * cause.
 */
package com.belvilor.wallpaper.callback;

public interface AndroidDownloadManagerListener {

    /**
     * 下载成功
     */
    void onSuccess(String fileName);

    /**
     * 下载失败
     */
    void onFailed(Throwable throwable);

    /**
     * 开始下载
     */
    void onPrepare();
}
