/*
 * Supplies short-video tiles to a list widget, one item_userinfo_small_video view per
 * SmallVideoBean, showing cover, like count, duration and title. getView recycles rows through a
 * ViewHolder stored in the view's tag, and fillingData fills it for the position. The duration
 * arrives as a seconds string and is converted to milliseconds for SmallVideoUtils.formatTime.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.widget.RoundImageView;

import com.example.im6moudle.R;

import java.util.List;

/**
 * 描述：个人信息展示短视频
 */
public class UserInfoSmallVideoAdapter extends BaseAdapter {
    private List<SmallVideoBean> videos;
    private Context context;

    public UserInfoSmallVideoAdapter(Context context, List<SmallVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no items, so getItem and fillingData are not asked for a
        // position.
        return videos == null || videos.isEmpty() ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // A new row is inflated when there is nothing to reuse or the recycled view has no holder
        // tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_userinfo_small_video, null);
            hold = new ViewHolder();
            hold.coverImage = convertView.findViewById(R.id.iv_cover);
            hold.zanNumText = convertView.findViewById(R.id.tv_zan_num);
            hold.durationText = convertView.findViewById(R.id.tv_duration);
            hold.titleText = convertView.findViewById(R.id.tv_title);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        fillingData(hold, position);
        return convertView;
    }

    private void fillingData(ViewHolder hold, int position) {
        hold.coverImage.setImageURI(Uri.parse(videos.get(position).getPicurl()));
        // Stays 0 when sec is empty or not a number, so the tile then shows a zero duration.
        long duration = 0;
        String secondsStr = videos.get(position).getSec();
        if (!TextUtils.isEmpty(secondsStr)) {
            try {
                // Parsed as a double to accept fractional seconds, then truncated by the cast:
                // "12.7" becomes 12.
                duration = (long) Double.parseDouble(secondsStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Seconds times 1000 gives milliseconds, e.g. 12 becomes 12000 before formatting.
        hold.durationText.setText(SmallVideoUtils.formatTime(duration * 1000));
        hold.zanNumText.setText(String.valueOf(videos.get(position).getZnum()));
        hold.titleText.setText(videos.get(position).getTitle());
    }

    public static class ViewHolder {
        RoundImageView coverImage;
        TextView zanNumText;
        TextView durationText;
        TextView titleText;
    }
}
