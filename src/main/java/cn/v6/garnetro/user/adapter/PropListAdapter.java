package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.user.engines.PropActionEngine;
import cn.v6.garnetro.v6library.bean.PropBean;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具列表，全部道具在"我的道具"一个分组下
 */
public class PropListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Activity activity;
    private PropActionEngine.CallBack callBack;
    private List<PropBean> props = new ArrayList<>();

    public PropListAdapter(Activity activity, PropActionEngine.CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void setDataChanged(List<PropBean> props) {
        this.props.clear();
        this.props.addAll(props);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return props.size();
    }

    @Override
    public Object getItem(int position) {
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        textView.setText("道具" + (position + 1));
        return textView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        textView.setText("我的道具");
        return textView;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
