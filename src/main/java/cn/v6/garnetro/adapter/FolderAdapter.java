/*
 * Lists album folders from the static AlbumActivity.contentList and adds one extra first row that
 * stands for all images. Row 0 shows the total image count that init sums, and row n shows folder
 * n - 1 with its bucketName and count. The constructor runs init, so contentList has to be filled
 * before the adapter is built. The context has to be an Activity, because init casts it.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.AlbumActivity;
import cn.v6.garnetro.v6library.bean.ImageItem;

import com.common.base.image.V6ImageView;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared holder field: getView assigns it and bindCategory then reads it, so the two must run
     * in that order for the same row.
     */
    CategoryViewHolder viewHolder = null;
    private int imageCount;

    public FolderAdapter(Context context) {
        init(context);
    }

    private class CategoryViewHolder {
        public V6ImageView coverView;
        public TextView titleView;
        public TextView countView;
    }

    @Override
    public int getCount() {
        // Example: three folders give four rows. An empty list gives no rows at all, not a lone
        // all-images row.
        return AlbumActivity.contentList.size() > 0 ? AlbumActivity.contentList.size() + 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, instead of a data element.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.album_category_item, null);
            viewHolder = new CategoryViewHolder();
            viewHolder.coverView = (V6ImageView) view.findViewById(R.id.img);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.countView = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) view.getTag();
        }
        bindCategory(position);
        return view;
    }

    private void bindCategory(int position) {
        List<ImageItem> itemList;
        // Row 0 borrows the first folder's images for its cover.
        if (0 == position) {
            itemList = AlbumActivity.contentList.get(position).imageList;
        } else {
            itemList = AlbumActivity.contentList.get(position - 1).imageList;
        }

        // A folder with no image list shows the placeholder drawable instead of a cover.
        if (itemList != null) {
            if (position == 0) {
                String imagePath = AlbumActivity.contentList.get(0).imageList.get(0).imagePath;
                viewHolder.titleView.setText("所有图片");
                viewHolder.countView.setText("(" + imageCount + ")");
            } else {
                String imagePath = AlbumActivity.contentList.get(position - 1).imageList.get(0).imagePath;
                viewHolder.titleView.setText(AlbumActivity.contentList.get(position - 1).bucketName);
                viewHolder.countView.setText("(" + AlbumActivity.contentList.get(position - 1).count + ")");
            }
            // The cover is the first image of the chosen list, so an empty list throws
            // IndexOutOfBoundsException here.
            ImageItem imageItem = itemList.get(0);
            // The image path is stored as the cover view's tag.
            viewHolder.coverView.setTag(imageItem.imagePath);
            Uri uri = Uri.parse("file://" + imageItem.imagePath);
            viewHolder.coverView.setImageURI(uri);
        } else {
            viewHolder.coverView.setImageResource(R.drawable.album_no_pictures);
        }
    }

    public void init(Context context) {
        this.context = context;
        Activity activity = (Activity) context;
        activity.getIntent();

        // imageCount is not reset here, so each call adds onto the existing total.
        for (int i = 0; i < AlbumActivity.contentList.size(); i++) {
            imageCount += AlbumActivity.contentList.get(i).count;
        }
    }

}
