/*
 * Shows a bottom sheet that lists strings, with a cancel entry. Tapping an item passes its text to
 * the listener and closes the sheet. The window is styled as full-width and bottom-anchored in the
 * constructor and again after each show. The item list is created in onCreate, so showDialog calls
 * show() before filling the list and refreshing the adapter. A call made while the sheet is
 * visible is ignored.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 通用底部Dialog
 */
public class IM6CommonBottomDialog extends Dialog {

    /**
     * May be null. In that case an item tap neither reports the item nor closes the sheet.
     */
    private OnIM6CommonBottomItemClickListener itemClickListener;
    private SimpleItemTypeAdapter<String> adapter;
    /**
     * One list shared with the adapter. showDialog clears and refills it in place, so the adapter
     * keeps seeing the current items.
     */
    private List<String> items;

    public IM6CommonBottomDialog(Activity activity, OnIM6CommonBottomItemClickListener listener) {
        super(activity, R.style.BottomDialog);
        itemClickListener = listener;
        if (getWindow() != null) {
            // Runs before onCreate calls setContentView, because Android only accepts window
            // features before content is added.
            getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        applyWindowStyle();
        // A touch outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im6_dialog_common_bottom);
        items = new ArrayList<>();
        RecyclerView imRvBottom = findViewById(R.id.im6_rv_bottom);
        findViewById(R.id.im6_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Places a one-pixel divider in the div_bg colour between rows.
        imRvBottom.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getContext(), R.color.div_bg), DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imRvBottom.setLayoutManager(layoutManager);
        adapter = new SimpleItemTypeAdapter<String>(getContext(), R.layout.im6_item_common_bottom, items) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                ((TextView) holder.getView(R.id.im6_tv_common_bottom_content)).setText(item);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (null == itemClickListener) {
                    return;
                }
                // position indexes straight into items, which holds the same list the adapter
                // shows.
                itemClickListener.onItemClick(view, items.get(position));
                // The sheet closes only after the listener has returned.
                IM6CommonBottomDialog.this.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        imRvBottom.setAdapter(adapter);

    }

    public void showDialog(List<String> data) {
        // A sheet that is already visible keeps its current items, and the new data is dropped.
        if (isShowing()) {
            return;
        }
        show();
        // The window style is applied again after show().
        applyWindowStyle();
        items.clear();
        // A null data list makes addAll throw NullPointerException after the old items have
        // already been cleared.
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置style
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams wl = window.getAttributes();
        if (null == wl) {
            return;
        }

        // Anchors the window to the bottom of the screen, full width, with a height that fits its
        // content.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // With a transparent window background only the layout's own drawing is visible, and the
        // sheet animates with BottomDialogAnimation.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    public interface OnIM6CommonBottomItemClickListener {
        void onItemClick(View v, String item);
    }
}
