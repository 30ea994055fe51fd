/*
 * Supplies picture thumbnails to a list widget, one item_userinfo_pic view per UserPictureBean,
 * loading each image from the entry's sourcepath. getView recycles rows through a ViewHolder
 * stored in the view's tag, so the image view is looked up only once per inflated row, and
 * fillingData then binds the picture for the requested position.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.v6library.bean.UserPictureBean;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.List;

/**
 * 描述：个人信息展示图片
 */
public class UserInfoPicAdapter extends BaseAdapter {
    private List<UserPictureBean> pictures;
    private Context context;

    public UserInfoPicAdapter(Context context, List<UserPictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no items, so getItem and fillingData are not asked for a
        // position.
        return pictures == null || pictures.isEmpty() ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // A new row is inflated when there is nothing to reuse or the recycled view carries no
        // holder tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_userinfo_pic, null);
            hold = new ViewHolder();
            hold.image = convertView.findViewById(R.id.image_view);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        fillingData(hold, position);
        return convertView;
    }

    private void fillingData(ViewHolder hold, int position) {
        // Each bind reloads the image from the entry's sourcepath.
        hold.image.setImageURI(Uri.parse(pictures.get(position).getSourcepath()));
    }

    public static class ViewHolder {
        V6ImageView image;
    }
}
