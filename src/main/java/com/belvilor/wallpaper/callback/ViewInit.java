/*
 * Three setup steps for a screen (layouts, listeners and data), each of which may throw a checked
 * exception.
 */
package com.belvilor.wallpaper.callback;

public interface ViewInit {

    void initLayout() throws Exception;          //初始化各种布局

    void initListener() throws Exception;      //初始化各种监听

    void initData() throws Exception;         //初始化数据

}
