package cn.v6.garnetro.v6library.listener;

import android.view.View;

import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

/**
 * Passes a click on, unless it follows the previous one too quickly (FastDoubleClickUtil).
 */
public class FilterClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    public FilterClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            listener.onClick(v);
        }
    }
}
