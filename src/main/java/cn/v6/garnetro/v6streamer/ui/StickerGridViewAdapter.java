/*
 * Binds a list of StickerBean items into grid cells of item_sticker_gridview, showing each
 * sticker's image, a selection frame and a download marker. getItemView does the full bind from
 * the bean and the selectItem index. The two updateView overloads patch an already inflated cell
 * through the ViewHolder stored in its tag, so a caller can refresh one cell's loading or
 * selection state without rebinding the whole grid.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class StickerGridViewAdapter extends SimpleBaseAdapter<StickerBean> {
    /**
     * Position of the highlighted cell. Starting at 0 means the first sticker shows as selected
     * before any call to updateView.
     */
    private int selectItem = 0;

    public StickerGridViewAdapter(Context context, List<StickerBean> listAll) {
        super(context, listAll);
    }

    private void setSelectItem(int select) {
        this.selectItem = select;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewHolder holder) {
        StickerBean item = getItem(position);
        // Skips binding when the item or holder is missing and returns the cell unchanged.
        if (item != null && holder != null) {
            final V6ImageView icon = (V6ImageView) holder.getView(R.id.iv_sticker_item_icon);
            final ImageView selectIcon = (ImageView) holder.getView(R.id.iv_sticker_select);
            final ImageView downLoadIcon = (ImageView) holder.getView(R.id.iv_sticker_download);

            String url = item.getUrl();
            // An empty URL leaves whatever image the recycled icon already shows.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("asset:///")) {
                    icon.setImageURI(Uri.parse(url));
                } else {
                    icon.setImageURI(Uri.parse(url));
                }
            }
            // Both branches set the background, so a recycled cell never keeps the frame from an
            // earlier position.
            if (position == selectItem) {
                selectIcon.setBackgroundResource(R.drawable.sticker_select);
            } else {
                selectIcon.setBackgroundResource(0);
            }
            if (item.isLoaded()) {
                downLoadIcon.setVisibility(View.GONE);
            } else {
                downLoadIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_sticker_gridview;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Patches one visible cell during a download. While loading, a progress bar and a tinted icon
     * background appear; otherwise both are cleared. Returns quietly if the view or the holder in
     * its tag is absent.
     */
    public void updateView(View convertView, int position, boolean isLoading, boolean isLoaded) {
        if (convertView == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            return;
        }

        final ImageView icon = (ImageView) holder.getView(R.id.iv_sticker_item_icon);
        final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_sticker_loading);
        final ImageView downLoadIcon = (ImageView) holder.getView(R.id.iv_sticker_download);
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            icon.setBackgroundColor(Color.parseColor("#33000000"));
        } else {
            progressBar.setVisibility(View.GONE);
            icon.setBackgroundColor(0);
        }
        if (isLoaded) {
            downLoadIcon.setVisibility(View.GONE);
        } else {
            downLoadIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets or clears the frame on one cell. Only isSelect true moves selectItem, so clearing the
     * old cell takes a separate call with false, and that call leaves the stored index unchanged.
     */
    public void updateView(View convertView, boolean isSelect, int position) {
        if (convertView == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            return;
        }
        final ImageView selectIcon = (ImageView) holder.getView(R.id.iv_sticker_select);
        if (isSelect) {
            setSelectItem(position);
            selectIcon.setBackgroundResource(R.drawable.sticker_select);
        } else {
            selectIcon.setBackgroundResource(0);
        }
    }

}
