/*
 * Sticky-header list adapter over its own copy of prop beans. Each row shows a title and a toggle
 * button whose label follows the bean's state. A tap builds a fresh PropActionEngine whose
 * callback wraps the page's callback: start, error and error info pass straight through, while
 * result first writes the new state into the bean and refreshes the list before forwarding. A
 * state string of "1" means open; any other value is treated as closed.
 */
package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.engines.PropActionEngine;
import cn.v6.garnetro.v6library.bean.PropBean;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具列表，全部道具在"我的道具"一个分组下。每行是道具名和开启/关闭按钮；按钮经 PropActionEngine
 * 开启或关闭该道具，结果交给页面的 CallBack，关闭成功后该行改为可开启
 */
public class PropListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Activity activity;
    private PropActionEngine.CallBack callBack;
    /**
     * The adapter owns this list. setDataChanged copies entries into it, so later changes to the
     * caller's list are not seen.
     */
    private List<PropBean> props = new ArrayList<>();

    public PropListAdapter(Activity activity, PropActionEngine.CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * Passing null throws in addAll after the list has already been cleared.
     */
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.phone_item_myprop, parent, false);
        }
        final PropBean bean = props.get(position);
        // Captured at bind time. A tap requests the opposite state, so state "1" sends false to
        // close the prop.
        final boolean isOpen = "1".equals(bean.getState());
        TextView nameText = convertView.findViewById(R.id.tv_prop_name);
        nameText.setText(bean.getTitle());
        TextView actionText = convertView.findViewById(R.id.tv_prop_action);
        actionText.setText(isOpen ? R.string.prop_car_close : R.string.prop_car_open);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PropActionEngine(new PropActionEngine.CallBack() {
                    @Override
                    public void start(boolean opening) {
                        callBack.start(opening);
                    }

                    @Override
                    public void result(boolean open) {
                        // The bean in the list is updated in place, so the rebind from
                        // notifyDataSetChanged shows the new label. This holds after opening as
                        // well as after closing.
                        bean.setState(open ? "1" : "0");
                        notifyDataSetChanged();
                        callBack.result(open);
                    }

                    @Override
                    public void error(int resid) {
                        callBack.error(resid);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        callBack.handleErrorInfo(code, msg);
                    }
                }).setPropState(bean.getId(), !isOpen);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The offered header view is reused only if it is a TextView; otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        textView.setText(R.string.my_prop);
        return textView;
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id puts every row in one section, so getHeaderView only ever builds that one
        // header.
        return 0;
    }
}
