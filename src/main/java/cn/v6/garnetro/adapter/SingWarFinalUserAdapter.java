/*
 * Adapter for final-round singer cells: each shows the avatar, the alias, and the vote count, or
 * "已淘汰" when out is "1". The position set through setSeclection marks its cell selected. Whenever
 * that cell is bound, the listener is told to gray out the vote action for an eliminated singer or
 * to enable it otherwise. The notice comes from getView, so it can fire several times for one
 * selection.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ChangzhanFinalUserBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 唱战决赛选手格子，选中的选手已淘汰（out 为 "1"）时通知投票按钮置灰，否则恢复
 */
public class SingWarFinalUserAdapter extends BaseAdapter {

    private Context context;
    private List<ChangzhanFinalUserBean> data;
    private NotifyDataListener listener;
    /**
     * -1 means no selection: no cell matches, so none is marked and the listener stays silent.
     */
    private int selection = -1;

    public SingWarFinalUserAdapter(Context context, List<ChangzhanFinalUserBean> data, NotifyDataListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setSeclection(int position) {
        // Does not refresh the view; the caller must notify the adapter so getView rebinds and the
        // listener fires.
        selection = position;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChangzhanFinalUserBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_singwar_final_user, null);
        }
        ChangzhanFinalUserBean bean = getItem(position);
        // Only the exact string "1" counts as out; null or any other value is treated as still in
        // play.
        boolean out = "1".equals(bean.getOut());
        ((V6ImageView) convertView.findViewById(R.id.iv_singwar_user)).setImageURI(bean.getPic());
        ((TextView) convertView.findViewById(R.id.tv_singwar_alias)).setText(bean.getAlias());
        ((TextView) convertView.findViewById(R.id.tv_singwar_num)).setText(out ? "已淘汰" : bean.getNum());
        // Set on every bind because a recycled view may keep an earlier selected state.
        convertView.setSelected(position == selection);
        // The notice is tied to binding: it repeats each time the selected cell is rebound and
        // does not come while that cell is not bound.
        if (position == selection && listener != null) {
            if (out) {
                listener.onClickTempToBeOut();
            } else {
                listener.onClickTempToBeEnable();
            }
        }
        return convertView;
    }

    public interface NotifyDataListener {

        void onClickTempToBeEnable();

        void onClickTempToBeOut();
    }
}
