/*
 * Lists coupons in a dialog with a close button and a count line. showDialog stores the list and
 * shows the dialog. On the first show, onCreate builds the adapter and refreshes. showDialog then
 * refreshes again, so the adapter and the count reflect the new list.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.CouponAdapter;
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends Dialog {

    /**
     * Starts empty, so a refresh before showDialog shows a count of 0. showDialog replaces this
     * reference with the caller's list.
     */
    private List<BackpackCouponBean> coupons = new ArrayList<>();

    private CouponAdapter adapter;

    private TextView countTipView;

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);

        findViewById(R.id.iv_close_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        countTipView = findViewById(R.id.tv_coupon_count_tip);
        RecyclerView rvCoupon = findViewById(R.id.rv_coupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(layoutManager);
        if (adapter == null) {
            // Created with no data; refreshView supplies the list through setDataChanged.
            adapter = new CouponAdapter(getContext(), null);
        }
        rvCoupon.setAdapter(adapter);

        refreshView();
    }

    private void refreshView() {
        if (adapter != null) {
            adapter.setDataChanged(coupons);
        }
        if (countTipView != null) {
            // The count comes from coupons.size(); for example, three coupons give the tip
            // formatted with 3.
            countTipView.setText(getContext().getString(R.string.coupon_dialog_count_tip, coupons.size()));
        }
    }

    public void showDialog(List<BackpackCouponBean> coupons) {
        // A call while the dialog is visible is ignored, so the list on screen is not replaced.
        if (isShowing()) {
            return;
        }
        this.coupons = coupons;
        show();

        refreshView();
    }
}
