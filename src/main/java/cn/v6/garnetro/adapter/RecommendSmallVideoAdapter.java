/*
 * Feeds a list-style view with recommended short videos, showing only each MinivideoBean's
 * picture. New rows are inflated from item_recommend_small_video and keep their poster view in a
 * RecommendSmallVideoViewHolder tag, which reused rows read back instead of searching again. The
 * backing list is set by reference through update.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RecommendAnchorUserInfo;

import com.common.base.image.V6ImageView;

import java.util.List;

public class RecommendSmallVideoAdapter extends BaseAdapter {
    static class RecommendSmallVideoViewHolder {
        V6ImageView posterView;
    }

    private LayoutInflater inflater;
    private List<RecommendAnchorUserInfo.MinivideoBean> videoBeans;


    public RecommendSmallVideoAdapter(Context context, List<RecommendAnchorUserInfo.MinivideoBean> list) {
        inflater = LayoutInflater.from(context);
        update(list);
    }

    @Override
    public int getCount() {
        // videoBeans must not be null, since its size is read without a check.
        return videoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return videoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendSmallVideoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_small_video, null);
            holder = new RecommendSmallVideoViewHolder();
            holder.posterView = convertView.findViewById(R.id.iv_poster);
            convertView.setTag(holder);
        } else {
            holder = (RecommendSmallVideoViewHolder) convertView.getTag();
        }
        // The picture URL is parsed into a Uri on every bind, so a reused row always gets the
        // current item's image.
        holder.posterView.setImageURI(Uri.parse(videoBeans.get(position).getPicurl()));

        return convertView;
    }

    /**
     * Replaces the reference without notifying, so callers refresh the view themselves.
     */
    public void update(List<RecommendAnchorUserInfo.MinivideoBean> videoBeans) {
        this.videoBeans = videoBeans;
    }
}
