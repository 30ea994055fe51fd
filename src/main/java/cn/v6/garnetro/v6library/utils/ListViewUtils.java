package cn.v6.garnetro.v6library.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    /**
     * The height all rows of the list need, measured at the list's width, with the dividers;
     * headerCount is how many of the adapter's first rows are header views.
     */
    public static int getTotalHeigh(ListView listView, int headerCount) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        int rows = adapter.getCount() - headerCount;
        return total + listView.getDividerHeight() * Math.max(0, rows - 1 + headerCount);
    }
}
