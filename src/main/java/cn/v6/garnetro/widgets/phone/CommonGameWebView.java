/*
 * Adds no behaviour to CommonWebView; its constructors pass straight through so it can be created
 * in code or from XML.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 房间内 H5 游戏用的网页控件，与 CommonWebView 相同
 */
public class CommonGameWebView extends CommonWebView {

    public CommonGameWebView(@NonNull Context context) {
        super(context);
    }

    public CommonGameWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
