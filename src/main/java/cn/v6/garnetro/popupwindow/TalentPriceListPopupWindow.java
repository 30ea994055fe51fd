/*
 * Shows a dropdown of talent prices in a fixed 150x200 dp popup that is focusable and closes on an
 * outside tap. This class owns the price list and shares it with the adapter.
 * notifyDataSetChanged(List) copies new data into that same list and redraws. Tapping a row passes
 * the bean at that position to the listener and closes the popup.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.TalentPriceAdapter;
import cn.v6.garnetro.bean.TalentPriceBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 才艺价格列表
 */

public class TalentPriceListPopupWindow extends PopupWindow {
    private OnItemClickListener itemClickListener;
    private List<TalentPriceBean> priceList;
    private TalentPriceAdapter adapter;

    public TalentPriceListPopupWindow(Context context, OnItemClickListener listener) {
        super(context);
        this.itemClickListener = listener;
        priceList = new ArrayList<>();
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.bg_talent_popupwindow);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional, and the popup closes after a tap either way.
                if (itemClickListener != null) {
                    // position indexes priceList, which is the list the adapter shows, so the two
                    // always refer to the same rows.
                    itemClickListener.onItemClick(priceList.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(DensityUtil.dip2px(150));
        setHeight(DensityUtil.dip2px(200));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        adapter = new TalentPriceAdapter(context, priceList);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the live list, not a copy. A caller that changes it should then call
     * notifyDataSetChanged() so the rows match.
     */
    public List<TalentPriceBean> getPriceList() {
        return priceList;
    }

    /**
     * Clears and refills the shared list in place. An empty list leaves the popup with no rows.
     */
    public void notifyDataSetChanged(List<TalentPriceBean> data) {
        priceList.clear();
        priceList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped price bean just before the popup dismisses itself.
     */
    public interface OnItemClickListener {
        void onItemClick(TalentPriceBean bean);
    }
}
