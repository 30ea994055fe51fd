/*
 * Runs the normal linear layout pass but catches only IndexOutOfBoundsException and logs its
 * message. When that happens, that layout pass is abandoned, and any other exception still
 * propagates to the caller.
 */
package cn.v6.chat.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 公聊列表的布局管理器：数据在布局中途变化时，RecyclerView 抛出的越界异常只记日志，不让页面崩溃
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("CustomLinearLayoutManager", e.getMessage());
        }
    }
}
