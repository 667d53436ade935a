package com.belvilor.wallpaper.enumeration;

/**
 * @Description: 下载界面选择状态
 */
public enum DownloadSelectEnum {
    /**
     * Whether a download item is currently ticked.
     */
    select,//选择状态
    unSelect//未选择状态
}
