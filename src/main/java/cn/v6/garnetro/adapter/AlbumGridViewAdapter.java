/*
 * Feeds a three-column album grid, binding each cell's image and marking it checked when its item
 * is in the shared selected list. Items and selection come from the constructor or setData, and
 * the adapter never changes selected itself. getView tags each toggle with its row position. The
 * toggle's click listener reads that tag back and reports the tap, with the cell's choose button,
 * to the OnItemClickListener, which is left to update selection and the button.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ToggleButton;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.ImageItem;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridViewAdapter extends BaseAdapter {
    private List<ImageItem> items;
    private ArrayList<ImageItem> selected;
    private DisplayMetrics dm;
    private int itemWidth;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The context must be an Activity, because the other constructor casts it to read the display
     * metrics; any other context throws ClassCastException.
     */
    public AlbumGridViewAdapter(Context context) {
        this.context = context;
        dm = new DisplayMetrics();
        Activity activity = (Activity) this.context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Row height is the screen width minus two side margins and three horizontal gaps, split
        // three ways. With 1080 px width, 10 px margins and 5 px spacing: (1080 − 20 − 15) / 3 =
        // 348 after integer division.
        itemWidth = (dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.album_gridview_margin_left) * 2 - context.getResources().getDimensionPixelSize(R.dimen.album_gridview_horizontalSpacing) * 3) / 3;
    }

    public AlbumGridViewAdapter(Context context, List<ImageItem> list, ArrayList<ImageItem> selected) {
        this(context);
        this.items = list;
        this.selected = selected;
    }

    /**
     * dip转为PX
     */
    public int dipToPx(int dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (dip * dm.density + 0.5f);
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    /**
     * 将图片加载进来
     */
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder2 holder;
        //如果缓存为空,则创建new的对象，否则取出对象进行复用
        if (view == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.album_select_imageview, parent, false);
            // A fixed height of itemWidth keeps every row the same size whatever image is loaded
            // into it.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            holder.imageView = view.findViewById(R.id.image_view);
            holder.checkBox = view.findViewById(R.id.toggle_button);
            holder.chooseButton = view.findViewById(R.id.choosedbt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        String path;
        // Positions past the end of the list fall back to the placeholder path.
        if (items != null && items.size() > position) {
            path = items.get(position).imagePath;
        } else {
            path = "camera_default";
        }

        // Any path containing this text, including the fallback, shows the no-pictures drawable
        // instead of loading a file.
        if (path.contains("camera_default")) {
            holder.imageView.setImageResource(R.drawable.album_no_pictures);
        } else {
            //将imageView的TAG设置成此时的图片路径
            ImageItem imageItem = this.items.get(position);
            holder.imageView.setTag(imageItem.imagePath);
            // The stored path is turned into a file URI, so it is read from local storage.
            holder.imageView.setImageURI(Uri.parse("file://" + imageItem.imagePath));
        }
        // Positions live in tags because recycled views get rebound to other rows; the listener
        // reads the current tag instead of a captured position.
        holder.checkBox.setTag(position);
        holder.chooseButton.setTag(position);
        // A new listener is attached on every bind, holding this row's choose button so the
        // callback can update it.
        holder.checkBox.setOnClickListener(new ImageClickListener(holder.chooseButton));

        ImageItem item = items.get(position);
        // Membership is tested with contains on the selected list, so items match by equals. Both
        // branches set both views, so a recycled cell never keeps the previous row's state.
        if (selected.contains(item)) {
            //如果图片已被选中
            holder.checkBox.setChecked(true);
            holder.chooseButton.setSelected(true);
        } else {
            //未被选中
            holder.checkBox.setChecked(false);
            holder.chooseButton.setSelected(false);
        }
        return view;
    }

    public void setData(List<ImageItem> items, ArrayList<ImageItem> selected) {
        this.items = items;
        this.selected = selected;
    }

    //item监听
    private class ImageClickListener implements View.OnClickListener {
        Button button;

        public ImageClickListener(Button btn) {
            this.button = btn;
        }

        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton checkBox = (ToggleButton) v;
                int position = (Integer) checkBox.getTag();
                // Taps with no listener, no items, or a tag position at or past the list end are
                // ignored. The toggle's own checked state after the tap is passed on as isChecked.
                if (items != null && onItemClickListener != null && position < items.size()) {
                    onItemClickListener.onItemClick(checkBox, position, checkBox.isChecked(), button);
                }
            }
        }

    }

    private static class ViewHolder2 {
        public V6ImageView imageView;
        public ToggleButton checkBox;
        public Button chooseButton;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
