/*
 * Runs the matchmaking flow inside one dialog whose central container is switched between stages:
 * tag selection, a searching view, and a pair-failure or pair-success screen. showSelectTag
 * registers a tag-list callback on the CoupleManager singleton, binds a three-column grid over the
 * shared tags list and shows the dialog. The confirm button leads to startMatching, which
 * registers an order callback and places an order with the selected tag numbers. orderNumber holds
 * the placed order until a result screen or dismissal clears it, and onDismiss hands it to the
 * CoupleCallback. Result screens are shown from outside through showPairFail and showPairSuccess.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.im.CoupleOrderStateBean;
import cn.v6.garnetro.manager.CoupleManager;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.CoupleTagBean;
import cn.v6.garnetro.v6library.bean.WrapCoupleBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.radio.CoupleSearchView;

import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CoupleDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Backing list of the grid adapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps pointing at it.
     */
    private List<CoupleTagBean> tags = new ArrayList<>();

    private FrameLayout container;

    private View tagSelectView;
    private RecyclerView recyclerView;

    private TextView priceView;

    private SimpleItemTypeAdapter<CoupleTagBean> tagAdapter;
    /**
     * Index of the tag whose number is "0", set when the list arrives and -1 until then; that tag
     * is an exclusive choice against all the others.
     */
    private int selectedIndex = -1;

    private CoupleSearchView searchView;

    /**
     * Order id returned by the order request; it is cleared on dismissal when a callback is set,
     * and whenever a result screen is shown.
     */
    private String orderNumber;
    /**
     * Kept from a failure notice only when the notice names the current order; the go-room button
     * uses it.
     */
    private String targetUserId;
    private String targetRoomId;


    private CoupleCallback callback;

    private ProgressBar progressBar;


    private LayoutInflater inflater;


    /**
     * Non-null only between a successful order request and a result screen or dismissal.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing is reset when no callback is set, so in that case orderNumber survives the
        // dismissal.
        if (callback != null) {
            CoupleManager.getInstance().dismiss();
            callback.onDismiss(orderNumber);
            orderNumber = null;
        }
    }

    public void setCoupleCallback(CoupleCallback callback) {
        this.callback = callback;
    }

    public void showPairFail(CoupleOrderStateBean coupleOrderStateBean) {
        if (coupleOrderStateBean == null) {
            return;
        }

        // A failure for another order, or one that arrives after orderNumber was cleared, leaves
        // no room to go to, so both targets become null and go-room passes nulls.
        if(!TextUtils.isEmpty(orderNumber) && orderNumber.equals(coupleOrderStateBean.getOrderid())) {
            //保存目标用户id和房间id
            targetUserId = coupleOrderStateBean.getTuid();
            targetRoomId = coupleOrderStateBean.getTrid();
        } else {
            targetUserId = null;
            targetRoomId = null;
        }

        // Removes every child, the tag view and progress bar included, before the failure view is
        // added.
        clearContainer();
        if (!isShowing()) {
            show();
        }

        // Cleared before the user can close the dialog, so onDismiss reports a null order for a
        // finished match.
        orderNumber=null;

        View pairFailView = inflater.inflate(cn.v6.garnetro.R.layout.dialog_pair_fail, container, false);
        pairFailView.findViewById(cn.v6.garnetro.R.id.goRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The arguments follow the interface order: room id first, then user id.
                    callback.goRoomByRandom(targetRoomId, targetUserId);
                }
                targetUserId = null;
                targetRoomId = null;
                dismiss();
            }
        });

        pairFailView.findViewById(cn.v6.garnetro.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        container.addView(pairFailView);

    }

    public void showPairSuccess() {
        clearContainer();

        if (!isShowing()) {
            show();
        }

        orderNumber=null;


        View pairFailView = inflater.inflate(cn.v6.garnetro.R.layout.dialog_pair_success, container, false);
        container.addView(pairFailView);


        // Closes the dialog by itself 2000 ms after the success view appears, using a runnable
        // posted on the container.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2 * 1000);

    }

    public void showSelectTag() {
        // The callback is registered before the early return below, so it is set even when there
        // is no tag view.
        CoupleManager.getInstance().setPairTagCallBack(new RetrofitCallBack<WrapCoupleBean>() {
            @Override
            public void onSucceed(WrapCoupleBean data) {
                // Once data arrives the progress bar is taken out of the container, whatever the
                // result.
                if (progressBar != null && container != null) {
                    container.removeView(progressBar);
                }
                // A missing or empty list closes the dialog instead of showing an empty grid.
                if (data == null || data.getList() == null || data.getList().isEmpty()) {
                    dismiss();
                    return;
                }

                String price = data.getPrice();
                priceView.setText(price);

                List<CoupleTagBean> other = data.getList();
                // Preselects the first tag whose number is "0"; for numbers [3, 0, 5],
                // selectedIndex becomes 1. The list is copied into tags in the same order, so the
                // index stays valid there.
                for (CoupleTagBean tag : other) {
                    if ("0".equals(tag.getNumber())) {
                        selectedIndex = other.indexOf(tag);
                        tag.setSelected(true);
                        break;
                    }
                }
                if (tags != null) {
                    tags.clear();

                    tags.addAll(other);
                }
                if (tagAdapter != null) {
                    tagAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void error(Throwable e) {
                dismiss();
                if (callback != null) {
                    callback.error(e);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                dismiss();
                if (callback != null) {
                    callback.handleErrorInfo(code, msg);
                }
            }
        });


        // With no tag view, no views are bound and the dialog is not shown.
        if (tagSelectView == null) {
            return;
        }
        recyclerView = tagSelectView.findViewById(cn.v6.garnetro.R.id.recyclerView);

        priceView = tagSelectView.findViewById(cn.v6.garnetro.R.id.describeTextView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Each cell gets 6dp on the left and right and 20dp below, converted to pixels.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dip2px(6);
                outRect.right = DensityUtil.dip2px(6);
                outRect.bottom = DensityUtil.dip2px(20);
            }
        });

        tagAdapter = new SimpleItemTypeAdapter<CoupleTagBean>(getContext(), cn.v6.garnetro.R.layout.item_pair_tags, tags) {
            @Override
            protected void convert(ViewHolder holder, CoupleTagBean tag, int position) {
                TextView textView = holder.getView(cn.v6.garnetro.R.id.text);
                textView.setText(tag.getName());

                if (tag.isSelected()) {
                    textView.setTextColor(Color.parseColor("#f14cd8"));
                    textView.setSelected(true);
                } else {
                    textView.setTextColor(Color.parseColor("#1a1a1a"));
                    textView.setSelected(false);
                }

            }
        };
        tagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

                if (tags == null || tags.isEmpty()) {
                    return;
                }
                // Finds the "0" tag through selectedIndex; if that index points at a tag with
                // another number, the data is treated as inconsistent and the click is refused.
                CoupleTagBean selectedBean = selectedIndex >= 0 && selectedIndex < tags.size() ? tags.get(selectedIndex) : null;
                if (selectedBean != null && !"0".equals(selectedBean.getNumber())) {
                    ToastUtils.showToast("数据错误！");
                    return;
                }
                CoupleTagBean bean = tags.get(position);
                TextView textView = ((ViewHolder) holder).getView(cn.v6.garnetro.R.id.text);

                // Example with tags 0, 3 and 5, where 0 starts selected: tapping 3 clears 0 and
                // selects 3, tapping 5 then adds 5, and tapping 0 resets to 0 alone. Tapping the
                // last selected tag shows a toast and keeps it selected.
                if (bean.isSelected()) {
                    if (isOnlySelectedTag(bean)) {
                        ToastUtils.showToast("至少选择一项");
                        return;
                    }
                    bean.setSelected(false);

                } else {
                    // Choosing the "0" tag clears every other selection and redraws the whole
                    // grid.
                    if ("0".equals(bean.getNumber())) {
                        resetTagSelection();
                        return;
                    }

                    // Any other tag first unselects the "0" tag and redraws only that row.
                    if (selectedBean != null && selectedBean.isSelected() && tagAdapter != null) {
                        selectedBean.setSelected(false);
                        tagAdapter.notifyItemChanged(selectedIndex);

                    }
                    bean.setSelected(true);

                }

                // The clicked row is restyled directly instead of through the adapter.
                if (textView != null) {
                    textView.setTextColor(Color.parseColor(bean.isSelected() ? "#f14cd8" : "#1a1a1a"));
                    textView.setSelected(bean.isSelected());
                }

            }

            private void resetTagSelection() {
                if (tags == null) {
                    return;
                }
                for (CoupleTagBean tag : tags) {
                    if ("0".equals(tag.getNumber())) {
                        tag.setSelected(true);
                    } else {
                        tag.setSelected(false);
                    }
                }
                if (tagAdapter != null) {
                    tagAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(tagAdapter);


        View view = tagSelectView.findViewById(cn.v6.garnetro.R.id.textView);

        // Confirm starts matching only when at least one tag is selected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tags == null) {
                    startMatching();
                    return;
                }
                for (CoupleTagBean tag : tags) {
                    if (tag.isSelected()) {
                        startMatching();
                        return;
                    }
                }
                ToastUtils.showToast("请至少选择一项");
            }
        });

        CoupleManager.getInstance().speedDatingTab();
        setCanceledOnTouchOutside(true);

        show();

    }

    /**
     * Registers the order callback before placing the order, then switches the container to the
     * search view.
     */
    private void startMatching() {

        CoupleManager.getInstance().setPairOrderCallBack(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                // The returned id becomes orderNumber, and the manager's timer is reset before the
                // countdown begins.
                orderNumber = data;

                CoupleManager.getInstance().resetTime();
                CoupleManager.getInstance().startCountDown();
            }

            // Both failure paths close the dialog, which for a showing dialog also triggers
            // onDismiss, and then pass the failure to the callback if one is set.
            @Override
            public void error(Throwable e) {
                dismiss();
                if (callback != null) {
                    callback.error(e);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                dismiss();
                if (callback != null) {
                    callback.handleErrorInfo(code, msg);
                }
            }
        });

        // Clearing removes the tag view, so the search view replaces the selection screen.
        clearContainer();

        searchView = new CoupleSearchView(getContext());
        searchView.setCancleCallbck(new CoupleSearchView.CancleCallbck() {
            @Override
            public void cancle() {
                dismiss();
            }
        });
        container.addView(searchView);

        CoupleManager.getInstance().userPlaceOrder(getSelectedNumbers());

        // While searching, a touch outside no longer closes the dialog; only the search view's
        // cancel does.
        setCanceledOnTouchOutside(false);

    }

    // true when no tag other than the given one is selected
    private boolean isOnlySelectedTag(CoupleTagBean bean) {
        // Returns false when there is no list, which lets the tag be unselected. Tags are compared
        // by number, so any other tag with the same number is skipped as well.
        if (tags == null) {
            return false;
        }
        for (CoupleTagBean tag : tags) {
            if (tag.getNumber().equals(bean.getNumber())) {
                continue;
            }
            if (tag.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the selected numbers with commas and drops the trailing one: selecting 3 and 5 gives
     * "3,5," and then "3,5". With none selected the result is empty.
     */
    private String getSelectedNumbers() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CoupleTagBean tag : tags) {
            if (tag.isSelected()) {
                stringBuilder.append(tag.getNumber());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() != 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * initViews runs only from this constructor; the two-argument constructor sets only the theme.
     */
    public CoupleDialog(@NonNull Context context) {
        this(context, R.style.HallCampaignDialogStyle);
        initViews(context);
    }

    private void clearContainer() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
    }

    public CoupleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Inflates the outer layout, finds the progress bar and the container, and puts the tag view
     * at index 0 so it is drawn beneath any children already there.
     */
    private void initViews(Context context) {

        inflater = LayoutInflater.from(context);
        setContentView(cn.v6.garnetro.R.layout.dialog_pair);
        progressBar = findViewById(cn.v6.garnetro.R.id.progress);
        container = findViewById(cn.v6.garnetro.R.id.pair_layout);

        tagSelectView = inflater.inflate(cn.v6.garnetro.R.layout.dialog_pair_select_tag, container, false);

        container.addView(tagSelectView, 0);

        // The dialog listens for its own dismissal so it can report the order.
        setOnDismissListener(this);

    }


    /**
     * Receives the dialog's outcome: dismissal with the current order id, the go-room request from
     * the failure screen, and request failures.
     */
    public interface CoupleCallback {
        void onDismiss(String orderNumber);

        void goRoomByRandom(String trid, String tuid);

        void error(Throwable e);

        void handleErrorInfo(String code, String msg);

    }
}
