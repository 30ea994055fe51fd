/*
 * ListView adapter over a list that the caller owns and changes. Each row shows an avatar image
 * URI, an alias and the rid, and adds a live marker when islive is 1.
 */
package cn.v6.garnetro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.MyTraceListBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 我的足迹：看过的房间。列表由调用方持有，变化后调用notifyDataSetChanged
 */
public class MyTraceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so the caller's changes appear after
     * notifyDataSetChanged. A null list makes getCount throw.
     */
    private List<MyTraceListBean.MyTraceBean> traces;

    public MyTraceAdapter(Context context, List<MyTraceListBean.MyTraceBean> traces) {
        this.inflater = LayoutInflater.from(context);
        this.traces = traces;
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public Object getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; the child views are then looked
        // up by id on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_trace, parent, false);
        }
        MyTraceListBean.MyTraceBean trace = traces.get(position);
        V6ImageView avatar = convertView.findViewById(R.id.iv_trace_avatar);
        avatar.setImageURI(trace.getAvatar());
        TextView alias = convertView.findViewById(R.id.tv_trace_alias);
        alias.setText(trace.getAlias());
        TextView rid = convertView.findViewById(R.id.tv_trace_rid);
        // Only islive 1 adds the suffix. For example, a live room with rid 12345 shows "12345
        // 直播中" with two spaces; any other value shows the bare rid.
        rid.setText(trace.getIslive() == 1 ? trace.getRid() + "  直播中" : String.valueOf(trace.getRid()));
        return convertView;
    }
}
