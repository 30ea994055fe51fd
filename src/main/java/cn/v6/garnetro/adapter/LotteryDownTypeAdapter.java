/*
 * Fills a drop-down list of lottery options from an untyped List whose elements can be of several
 * kinds, and picks each row's label by the element's runtime type. Each row gets a background
 * chosen by its place in the list. A check icon shows only on the row whose index equals
 * currentPosition. Rows are recycled through convertView, with a DownTypeViewHolder stored as the
 * view's tag.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GroupBean;

import com.v6.room.bean.LotteryGameInfoBean;

import java.util.List;

public class LotteryDownTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Elements may be String, Integer, GroupBean or one of the LotteryGameInfoBean nested types;
     * getView formats each kind differently.
     */
    private List items;

    /**
     * Index of the checked row; it starts at 0, so the first row shows the check until another
     * index is set.
     */
    private int currentPosition;

    public LotteryDownTypeAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownTypeViewHolder downTypeViewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_lottery_down_type, null);
            downTypeViewHolder = new DownTypeViewHolder();
            downTypeViewHolder.container = convertView.findViewById(R.id.type_item);
            downTypeViewHolder.checkedIcon = convertView.findViewById(R.id.iv_checked);
            downTypeViewHolder.nameText = convertView.findViewById(R.id.tv_name);

            convertView.setTag(downTypeViewHolder);
        } else {
            downTypeViewHolder = (DownTypeViewHolder) convertView.getTag();
        }

        // The background is reapplied on every bind because a recycled view may have held a row at
        // another place in the list.
        downTypeViewHolder.container.setBackgroundResource(getItemBackground(position));

        // A String count gets the suffix 人 ("5" becomes "5人") and an Integer gets 分钟 (10 becomes
        // "10分钟"). The bean types show their name or alias. An element of any other type sets no
        // text.
        if (items.get(position) instanceof String) {
            downTypeViewHolder.nameText.setText((String) items.get(position) + "人");
        } else if (items.get(position) instanceof LotteryGameInfoBean.InfoType) {
            downTypeViewHolder.nameText.setText(((LotteryGameInfoBean.InfoType) items.get(position)).getName());
        } else if (items.get(position) instanceof LotteryGameInfoBean.InfoItem) {
            // An InfoItem with a non-empty price is labelled with its name and the price in
            // parentheses, e.g. "A (10)"; with a null or empty price only the name is shown.
            if (!TextUtils.isEmpty(((LotteryGameInfoBean.InfoItem) items.get(position)).getPrice()))
                downTypeViewHolder.nameText.setText(((LotteryGameInfoBean.InfoItem) items.get(position)).getName()
                        + " (" + ((LotteryGameInfoBean.InfoItem) items.get(position)).getPrice() + ")");
            else
                downTypeViewHolder.nameText.setText(((LotteryGameInfoBean.InfoItem) items.get(position)).getName());
        } else if (items.get(position) instanceof LotteryGameInfoBean.InfoChat) {
            downTypeViewHolder.nameText.setText(((LotteryGameInfoBean.InfoChat) items.get(position)).getName());
        } else if (items.get(position) instanceof Integer) {
            downTypeViewHolder.nameText.setText((int) items.get(position) + "分钟");
        } else if (items.get(position) instanceof GroupBean) {
            downTypeViewHolder.nameText.setText(((GroupBean) items.get(position)).getAlias());
        }

        // Visibility is set in both branches so a recycled row never keeps a check from its
        // previous position.
        if (position == currentPosition) {
            downTypeViewHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            downTypeViewHolder.checkedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * With a single item that row gets the single-item background. Otherwise the first row gets
     * the head background, the last row the foot, and the rest the plain one. For three items that
     * gives head, plain, foot.
     */
    private int getItemBackground(int position) {
        if (position == 0 && items.size() == 1) {
            return R.drawable.lottery_onlyone_item_selector;
        } else if (position == 0) {
            return R.drawable.lottery_head_item_selector;
        } else if (position == items.size() - 1) {
            return R.drawable.lottery_foot_item_selector;
        }
        return R.drawable.dialog_hall_type_item_selector;
    }

    /**
     * Only stores the index; visible rows keep their old check icon until getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setCurrentItemPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    static class DownTypeViewHolder {
        RelativeLayout container;
        ImageView checkedIcon;
        TextView nameText;
    }
}
