/*
 * Shows a full-screen, focusable popup listing provinces through HallLocationPpwAdapter. show
 * drops it below an anchor, restores the list's scroll, replaces the data with the given list and
 * marks the selected pid. Tapping an item reports its pid and name, plus the list's first visible
 * position, to the listener, then closes the popup. That position can be passed back to show as
 * selectedPosition to reopen at the same scroll.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.HallLocationPpwAdapter;
import cn.v6.garnetro.bean.ProvinceNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:HallLocationPpw</p>
 * <p>Description: 首页地区筛选PPW </p>
 *
 */
public class HallLocationPpw extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private ListView listView;
    private List<ProvinceNumBean> provinceList;
    private HallLocationPpwAdapter adapter;
    private OnLocatinItemClickListener itemClickListener;
    private Context context;

    /**
     * A background drawable together with outside touch lets a tap outside the content close the
     * popup. Both sizes are MATCH_PARENT.
     */
    public HallLocationPpw(Context context, OnLocatinItemClickListener itemClickListener) {
        this.provinceList = new ArrayList<ProvinceNumBean>();
        this.contentView = LayoutInflater.from(context).inflate(R.layout.ppw_hall_location, null);
        setContentView(contentView);
        this.context = context;
        this.itemClickListener = itemClickListener;
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        update();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        initListView();

        setupAdapterClick();
    }

    /**
     * Any view registered with this listener closes the popup.
     */
    @Override
    public void onClick(View v) {
        HallLocationPpw.this.dismiss();
    }


    /**
     * The first child's top is read before the data is replaced. With no children yet, the offset
     * is 0. selectedPosition counts the header row, as getFirstVisiblePosition does.
     */
    public void show(View anchor, String selecedPid, List<ProvinceNumBean> list, int selectedPosition) {
        showAsDropDown(anchor);
        //Scrolled position
        View firstChildView = listView.getChildAt(0);
        int itemHeight = 0;
        if (firstChildView != null) {
            itemHeight = firstChildView.getTop();
        }
        listView.setSelectionFromTop(selectedPosition, itemHeight);
        provinceList.clear();
        provinceList.addAll(list);
        adapter.setSelect(selecedPid);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {

        // On API 24 and up, height becomes the display height minus the anchor's visible bottom.
        // For example, a 1920 px display with an anchor ending at 300 gives 1620 px below the
        // anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private void setupAdapterClick() {
        adapter.setAdapterOnClick(new HallLocationPpwAdapter.AdapterOnClick() {
            @Override
            public void onAdapterClick(String pid, String pname) {
                // Sent so the caller can pass it back to show and restore the scroll position.
                int mPosition = listView.getFirstVisiblePosition();
                itemClickListener.onLocatinItemClick(pid, pname, mPosition);
                dismiss();
            }
        });
    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.lv_ppw);
        // One empty ViewStub serves as both header and footer, adding an extra list position at
        // the top.
        ViewStub viewStub = new ViewStub(context);
        listView.addHeaderView(viewStub);
        listView.addFooterView(viewStub);

        adapter = new HallLocationPpwAdapter(context, provinceList);
        listView.setAdapter(adapter);
    }

    public interface OnLocatinItemClickListener {
        void onLocatinItemClick(String pid, String pname, int mPosition);
    }


}
