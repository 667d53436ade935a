package com.belvilor.wallpaper.enumeration;

/**
 * @Description: 下载界面编辑状态
 */
public enum DownloadEnum {
    /**
     * Download screen is either in delete-editing mode or finished.
     */
    del,//删除状态
    finish//完成
}
