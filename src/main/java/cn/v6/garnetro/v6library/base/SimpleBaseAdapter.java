/*
 * Recycles row views: getView inflates the layout only when ListView has no old row to reuse, and
 * it stores a ViewHolder in the row's tag. On reuse it takes that holder back, so the subclass's
 * getItemView only has to bind the data from mData.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter whose rows all use one layout (getItemViewLayoutRes); each row keeps a
 * ViewHolder, and getItemView fills it.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public SimpleBaseAdapter(Context context) {
        this(context, null);
    }

    public SimpleBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount and getItem never see null. A list that is
        // passed in is kept, not copied, so later edits to it show only after
        // notifyDataSetChanged.
        this.mData = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Replaces the rows and shows them.
     */
    public void setData(List<T> datas) {
        this.mData = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public Context getmContext() {
        return mContext;
    }

    protected abstract int getItemViewLayoutRes();

    protected abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the layout's own params without
            // adding the row to the list, which ListView does itself.
            convertView = LayoutInflater.from(mContext).inflate(getItemViewLayoutRes(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast relies on every reused row coming from the branch above with a ViewHolder
            // tag. A row set up any other way would fail here.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }
}
