/*
 * Shows a bottom-anchored list of DataItem options and reports which one the user taps. The
 * constructor styles the window, onCreate builds the RecyclerView and its adapter over the shared
 * items list, and showDialog refills that list and refreshes the adapter. Tapping a row passes the
 * item to the listener and closes the dialog, while the cancel view only closes it. The items list
 * and the adapter exist only after onCreate has run, and the first show() call is what triggers
 * onCreate.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.DataItem;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IM6WelfareBottomDialog extends Dialog{
    /**
     * 点击事件
     */
    private OnIM6CommonBottomItemClickListener listener;
    /**
     * Backing list for the adapter; showDialog clears and refills this same instance, so the
     * adapter always reads the current options.
     */
    private List<DataItem> items;
    private SimpleItemTypeAdapter<DataItem> adapter;

    public IM6WelfareBottomDialog(Activity context, OnIM6CommonBottomItemClickListener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        // The no-title feature has to be requested before any content is set, so it is requested
        // here rather than in onCreate, where setContentView runs.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The style is applied once at construction and again after each show(), so the bottom
        // position and full width hold after the window is displayed.
        applyWindowStyle();
        setCanceledOnTouchOutside(true);//点击Dialog外部消失
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im6_dialog_common_bottom);

        items = new ArrayList<>();
        RecyclerView rvBottom = findViewById(R.id.im6_rv_bottom);
        findViewById(R.id.im6_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()) dismiss();
            }
        });
        rvBottom.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getContext(), R.color.div_bg), DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px)));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBottom.setLayoutManager(manager);
         // Each row gets one TextView whose text depends on the item's tag.
         adapter = new SimpleItemTypeAdapter<DataItem>(getContext(), R.layout.im6_item_common_bottom, items) {
            @Override
            protected void convert(ViewHolder holder, DataItem item, int position) {
                TextView tvTitle = holder.getView(R.id.im6_tv_common_bottom_content);
                // Rows tagged "name" get the price appended in full-width brackets; for example,
                // title "Rose" with price 10 becomes "Rose（10六币）", and all other rows show the
                // title alone.
                if ("name".equals(item.getTag())) {
                    String price = "（" + item.getPrice() + "六币）";
                    tvTitle.setText(item.getTitle() + price);
                }else {
                    tvTitle.setText(item.getTitle());
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if(listener == null ) return;
                // position indexes into items, which is the same list the adapter draws from, so
                // the item passed on is the row that was tapped.
                listener.onItemClick(view,items.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvBottom.setAdapter(adapter);
    }

    public void showDialog(List<DataItem> options) {
        // A call made while the dialog is already showing is ignored, and its options are not
        // applied.
        if(isShowing()) return;
        // show() must come first: on the first call it runs onCreate, which creates items and
        // adapter, and the lines below depend on both.
        show();
        applyWindowStyle();
        items.clear();
        items.addAll(options);
        adapter.notifyDataSetChanged();
    }

    public interface OnIM6CommonBottomItemClickListener{
        void onItemClick(View view, DataItem item);
    }

    /**
     * Pins the window to the bottom edge at full width and wrap-content height, with a transparent
     * background and the bottom-dialog animation; it returns early if the window or its attributes
     * are null.
     */
    private void applyWindowStyle() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }
}
