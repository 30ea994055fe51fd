package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

/**
 * 房间内简单弹窗的基类：构造时装入 getContentView 的布局，再依次调用 initView、initListener，
 * 所以子类在构造后即可设置文字
 */
public abstract class RoomBaseDialog extends Dialog {

    public RoomBaseDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(getContentView());
        initView();
        initListener();
    }

    public abstract View getContentView();

    public abstract void initView();

    public abstract void initListener();
}
