/*
 * Feeds a list-style view with recommended live anchors, binding each LiveBean's viewer count and
 * poster image into a row. getView inflates item_recommend_anchor only for a new row and caches
 * its views in a RecommendAnchorViewHolder stored as the row's tag, so reused rows skip the view
 * lookups. Items are read directly from liveBeans, which the constructor and update set by
 * reference.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RecommendAnchorUserInfo;

import com.common.base.image.V6ImageView;

import java.util.List;

public class RecommendAnchorAdapter extends BaseAdapter {
    static class RecommendAnchorViewHolder {
        TextView       countText;
        V6ImageView posterView;
    }

    private LayoutInflater inflater;
    private List<RecommendAnchorUserInfo.LiveBean> liveBeans;


    public RecommendAnchorAdapter(Context context, List<RecommendAnchorUserInfo.LiveBean> list) {
        inflater = LayoutInflater.from(context);
        update(list);
    }

    @Override
    public int getCount() {
        // liveBeans must be non-null here, because the constructor passes its list straight to
        // update without a check.
        return liveBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return liveBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendAnchorViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_anchor, null);
            holder = new RecommendAnchorViewHolder();
            holder.countText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.posterView = convertView.findViewById(R.id.iv_poster);
            convertView.setTag(holder);
        } else {
            holder = (RecommendAnchorViewHolder) convertView.getTag();
        }
        // The count is concatenated with a fixed suffix, so a count of 12 shows as "12" followed
        // by that suffix.
        holder.countText.setText(liveBeans.get(position).getCount() + "人在看");
        // The poster URL string is parsed on every bind, so a reused row always shows the current
        // item's image.
        holder.posterView.setImageURI(Uri.parse(liveBeans.get(position).getPospic()));

        return convertView;
    }

    /**
     * Only swaps the reference and does not notify the view, so a caller needs to trigger a
     * refresh after calling it.
     */
    public void update(List<RecommendAnchorUserInfo.LiveBean> liveBeans) {
        this.liveBeans = liveBeans;
    }
}
