/*
 * Sizes and places room dialog windows based on the stored room type. Landscape full-screen rooms
 * get an END-aligned full-screen window with full height. All other rooms get a bottom-aligned
 * window with the fullscreen flag cleared. Both overloads change the window's own attributes
 * object and return it, and the width is always the shorter screen side.
 */
package com.v6.room.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 直播间Dialog 窗口属性获取的工具类
 */
public class RoomDialogLayoutParamsUtils {


    private static int getDialogWidth() {
        //手机横屏和手机竖屏宽都取短边
        return  Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }

    private static int getDialogHeight() {
        //手机横屏，手机竖屏分别赋值
        return  RoomTypeUitl.isLandScapeFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     *  使用系统默认的高度值
     */
    public static WindowManager.LayoutParams getDialogLayoutParams(@NonNull Window window){
        //设置宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setGravity(Gravity.END);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setGravity(Gravity.BOTTOM);
            // Cleared explicitly because the same window may earlier have been set up for a
            // landscape full-screen room.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        layoutParams.width = getDialogWidth();
        layoutParams.height = getDialogHeight();
        return layoutParams;
    }

    /**
     *  使用传入的高度值
     *  @param defaultHeight createDialog的时候希望设置的height
     *  defaultHeight 只在非全屏时候生效
     */
    public static WindowManager.LayoutParams getDialogLayoutParams(@NonNull Window window, int defaultHeight){
        //设置宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setGravity(Gravity.END);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Used as given, so a pixel value or a LayoutParams constant such as WRAP_CONTENT both
            // work.
            layoutParams.height = defaultHeight;
        }
        layoutParams.width = getDialogWidth();
        return layoutParams;
    }

}
