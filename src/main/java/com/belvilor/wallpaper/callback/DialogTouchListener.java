package com.belvilor.wallpaper.callback;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 弹窗触摸与按键回调
 */
public interface DialogTouchListener {

    /**
     * Receives raw touch events forwarded from a dialog.
     */
    void touchHandle(MotionEvent motionEvent);


    /**
     * 按键点击事件回调
     *
     * @param keyCode  接收按键事件
     * @param keyEvent key点击实体
     * @return 是否已处理该按键
     */
    boolean keyHandle(int keyCode, KeyEvent keyEvent);

}
