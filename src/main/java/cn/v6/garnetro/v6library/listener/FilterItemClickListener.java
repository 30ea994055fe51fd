package cn.v6.garnetro.v6library.listener;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

/**
 * Passes a list row click on, unless it follows the previous one too quickly.
 */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {

    private final AdapterView.OnItemClickListener listener;

    public FilterItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
