/*
 * Shows poster thumbnails, each loaded from its URL string, with a checked or unchecked flag icon
 * chosen from the poster's status. Each row view is inflated once, and its child views are cached
 * in a ViewHolder tag.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PosterListBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class SettingPosterAdapter extends BaseAdapter {
    private Context context;
    private List<PosterListBean.PosterBean> posters;

    public SettingPosterAdapter(Context context, List<PosterListBean.PosterBean> posters) {
        this.context = context;
        this.posters = posters;
    }

    @Override
    public int getCount() {
        // A null or empty list reports no rows.
        return posters != null ? posters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return posters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a holder tag is treated like no view, and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_setting_poster, null);
            viewHolder = new ViewHolder();
            viewHolder.posterImage = convertView.findViewById(R.id.image_view);
            viewHolder.chooseFlagImage = convertView.findViewById(R.id.iv_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PosterListBean.PosterBean poster = posters.get(position);
        viewHolder.posterImage.setImageURI(Uri.parse(poster.getPoster()));
        // Only the string "1" counts as chosen; any other value, including null, shows the
        // unchecked icon.
        if ("1".equals(poster.getStatus())) {
            viewHolder.chooseFlagImage.setImageResource(R.drawable.setting_poster_choose_btn_checked);
        } else {
            viewHolder.chooseFlagImage.setImageResource(R.drawable.setting_poster_choose_btn_unchecked);
        }
        return convertView;
    }

    /**
     * Cached poster and flag views for one row.
     */
    public static class ViewHolder {
        V6ImageView posterImage;
        ImageView chooseFlagImage;
    }
}
