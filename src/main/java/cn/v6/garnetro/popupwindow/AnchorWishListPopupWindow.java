/*
 * Shows a list of wishes in a dropdown popup whose ListView is built in code rather than inflated.
 * Data enters through notifyDataSetChanged(beans), and a tap reports the anchor of the current
 * showing and the chosen wish to the listener before the popup closes. Each show override records
 * the anchor first.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.AnchorWishAdapter;
import cn.v6.garnetro.bean.AnchorWishBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorWishListPopupWindow extends PopupWindow {
    /**
     * Shared with the adapter and with getPriceList callers, so it is filled in place and never
     * replaced.
     */
    private List<AnchorWishBean> wishList;
    private AnchorWishAdapter adapter;
    private ListView listView;
    private OnItemClickListener itemClickListener;
    private View anchorView;

    public AnchorWishListPopupWindow(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        wishList = new ArrayList<>();
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.bg_anchor_wish_popupwindow_1);
        listView.setDivider(ContextCompat.getDrawable(context, R.drawable.simple_splitter));
        listView.setDividerHeight(DensityUtil.dip2px(1));
        listView.setVerticalScrollBarEnabled(false);
        // Adds 10dp of space above the first row inside the background.
        listView.setPadding(0, DensityUtil.dip2px(10), 0, 0);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (AnchorWishListPopupWindow.this.itemClickListener != null) {
                // The position maps straight into wishList, the list the adapter displays.
                AnchorWishListPopupWindow.this.itemClickListener.onItemClick(anchorView, wishList.get(position));
            }
            dismiss();
        });
        setContentView(listView);
        setWidth(DensityUtil.dip2px(150));
        setHeight(DensityUtil.dip2px(200));
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOutsideTouchable(true);

        adapter = new AnchorWishAdapter(context, wishList);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the live list rather than a copy, so callers who edit it must call
     * notifyDataSetChanged() afterwards to redraw.
     */
    public List<AnchorWishBean> getPriceList() {
        return wishList;
    }

    /**
     * beans must be non-null; the old entries are dropped before the new ones are added.
     */
    public void notifyDataSetChanged(List<AnchorWishBean> beans) {
        wishList.clear();
        wishList.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        anchorView = anchor;
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        anchorView = parent;
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        this.anchorView = anchor;
        // The tag must be an Integer. A positive tag uses the second background and a 160dp
        // height, and otherwise the first background and 200dp are used.
        if ((int)anchorView.getTag() > 0) {
            listView.setBackgroundResource(R.drawable.bg_anchor_wish_popupwindow_2);
            setHeight(DensityUtil.dip2px(160));
        } else {
            listView.setBackgroundResource(R.drawable.bg_anchor_wish_popupwindow_1);
            setHeight(DensityUtil.dip2px(200));
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public interface OnItemClickListener {
        void onItemClick(View anchor, AnchorWishBean bean);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
