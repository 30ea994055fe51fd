/*
 * Shows a centred, wrap-sized dialog listing the filled memo items of an anchor wish, under a
 * title built from today's date and the wish target. showDialog sizes the window, shows it, then
 * stores the data. The first show runs onCreate, which builds the title view and an adapter over
 * wishList, so setData can then run. setWishData refreshes the views only while the dialog is
 * showing. A listener set before onCreate is held and attached once the adapter exists.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.AnchorWishDetailAdapter;
import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class AnchorWishDetailDialog extends AutoDismissDialog {

    private TextView titleView;

    private AnchorWishDetailAdapter adapter;

    /**
     * Same list instance the adapter receives in initView, so setData refills it in place and then
     * notifies the adapter instead of creating a new list.
     */
    private List<AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean> wishList;

    private AnchorWishStatusBean.WishInfoBean.MemoBean memo;

    private String wishTarget;

    /**
     * Read only once, when initView passes it to the adapter.
     */
    private boolean editable;

    private AnchorWishDetailAdapter.OnClickAnchorWishDetailListener listener;

    public AnchorWishDetailDialog(@NonNull Context context, boolean editable) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.editable = editable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_today_wish_detail);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("AnchorWishDetailManager","onDestroy");

    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        RecyclerView rvDetail = findViewById(R.id.rv_today_wish_detail);
        rvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDetail.addItemDecoration(
                new DividerDecoration(ContextCompat.getColor(getContext(), R.color.transparent),
                        DensityUtil.getResourcesDimension(R.dimen.phone_sc_5dp)));

        wishList = new ArrayList<>();
        adapter = new AnchorWishDetailAdapter(getContext(), wishList, editable);
        rvDetail.setAdapter(adapter);

        // Covers a listener set before the dialog was first shown, when
        // setOnClickAnchorWishDetailListener found no adapter yet.
        if (listener != null) {
            adapter.setOnClickAnchorWishDetailListener(listener);
        }
    }

    /**
     * Needs onCreate to have run, since titleView is used without a check. setWishData ensures
     * this by calling it only while the dialog is showing.
     */
    public void setData() {
        titleView.setText(getContext().getString(R.string.today_wish_detail_tip,
                TimeUtils.getDate2MDD(new Date().getTime()), wishTarget));

        wishList.clear();
        wishList.addAll(collectMemoItems(memo));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnClickAnchorWishDetailListener(AnchorWishDetailAdapter.OnClickAnchorWishDetailListener listener) {
        this.listener = listener;

        if (adapter != null) {
            adapter.setOnClickAnchorWishDetailListener(listener);
        }
    }

    public void setWishData(String wishTarget, AnchorWishStatusBean.WishInfoBean.MemoBean memo) {
        this.wishTarget = wishTarget;
        this.memo = memo;
        // Data stored while the dialog is hidden stays undisplayed until setData runs, which
        // showDialog triggers through this method after show.
        if (isShowing()) {
            setData();
        }
    }

    public void showDialog(String wishTarget, AnchorWishStatusBean.WishInfoBean.MemoBean memo) {
        // Layout is applied before show so the first display already uses wrap-content size and
        // centre gravity. show then runs onCreate, after which isShowing is true and setWishData
        // fills the views.
        setLayout();
        show();

        setWishData(wishTarget, memo);
    }

    private void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            // In landscape full-screen rooms the flags are assigned, not combined, so full-screen
            // becomes the only flag set.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
    }

    /**
     * Collects one, two and three in that order, skipping nulls. For example, a memo with only two
     * and three set gives [two, three], and a null memo gives an empty list, leaving the dialog
     * with only its title.
     */
    private List<AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean> collectMemoItems(AnchorWishStatusBean.WishInfoBean.MemoBean memo) {
        List<AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean> memoBeans = new ArrayList<>();

        if (memo == null) {
            return memoBeans;
        }

        if (memo.getOne() != null) {
            memoBeans.add(memo.getOne());
        }

        if (memo.getTwo() != null) {
            memoBeans.add(memo.getTwo());
        }

        if (memo.getThree() != null) {
            memoBeans.add(memo.getThree());
        }

        return memoBeans;
    }
}
