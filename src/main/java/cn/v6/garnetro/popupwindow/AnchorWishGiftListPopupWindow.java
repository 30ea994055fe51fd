/*
 * Shows a searchable gift list in a dropdown popup. Every edit in the search box passes the full
 * text to wishRequest.searchGift, and results are expected back through
 * notifyDataSetChanged(beans), which refills the list in place. Tapping a row reports the view the
 * popup was shown from, together with the chosen gift, to the listener, then closes the popup.
 * Each show override records that view first, so the listener always gets the anchor of the
 * current showing.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.AnchorWishGiftAdapter;
import cn.v6.garnetro.bean.AnchorWishGiftBean;
import cn.v6.garnetro.request.AnchorWishRequest;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorWishGiftListPopupWindow extends PopupWindow {

    /**
     * The adapter reads this same instance, so it is only cleared and refilled and never
     * reassigned.
     */
    private List<AnchorWishGiftBean> giftList;
    private AnchorWishGiftAdapter adapter;
    private ListView listView;
    private OnItemClickListener itemClickListener;
    private View anchorView;
    private AnchorWishRequest wishRequest;
    private LinearLayout rootLayout;

    public AnchorWishGiftListPopupWindow(Context context, AnchorWishRequest wishRequest, OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        giftList = new ArrayList<>();
        this.wishRequest = wishRequest;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wish_gift_list, null);
        setContentView(rootView);
        rootLayout = rootView.findViewById(R.id.ll_root);
        EditText searchEditText = rootView.findViewById(R.id.et_search);
        listView = rootView.findViewById(R.id.lv_result);
        listView.setEmptyView((TextView) rootView.findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AnchorWishGiftListPopupWindow.this.itemClickListener != null) {
                    // The position indexes giftList directly, which is correct because the adapter
                    // was built over this exact list.
                    AnchorWishGiftListPopupWindow.this.itemClickListener.onItemClick(anchorView, giftList.get(position));
                }
                dismiss();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when the text is cleared, in which case an empty string is sent.
                AnchorWishGiftListPopupWindow.this.wishRequest.searchGift(s.toString());
            }
        });

        setWidth(DensityUtil.dip2px(150));
        setHeight(DensityUtil.dip2px(200));
        // A transparent (ARGB 0) window background, so only the layout's own drawable is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Focus is needed for the EditText to receive keyboard input.
        setFocusable(true);
        setOutsideTouchable(true);

        adapter = new AnchorWishGiftAdapter(context, giftList);
        listView.setAdapter(adapter);
    }

    /**
     * beans must be non-null, and an empty list shows the tv_empty view instead of rows.
     */
    public void notifyDataSetChanged(List<AnchorWishGiftBean> beans) {
        giftList.clear();
        giftList.addAll(beans);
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
        // The anchor's tag must be an Integer; a null or non-integer tag throws on unboxing or
        // casting. A positive tag selects the second background and a 160dp height, and otherwise
        // the first background and 200dp are used.
        if ((int)anchorView.getTag() > 0) {
            rootLayout.setBackgroundResource(R.drawable.bg_anchor_wish_popupwindow_2);
            setHeight(DensityUtil.dip2px(160));
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_anchor_wish_popupwindow_1);
            setHeight(DensityUtil.dip2px(200));
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public interface OnItemClickListener {
        void onItemClick(View anchor, AnchorWishGiftBean bean);
    }

    /**
     * Only redraws from the current list and leaves its contents unchanged.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
