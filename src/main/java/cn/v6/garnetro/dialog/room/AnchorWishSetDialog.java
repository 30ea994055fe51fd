/*
 * A bottom or side sheet where an anchor sets up to three wishes, each a wish type, an optional
 * gift and a number or free text, and then opens, views, edits or closes them. The constructor
 * registers network callbacks and then fires the config and gift requests, which fill two dropdown
 * popups. A popup pick writes into the shared `wishes` list and refreshes that row. The `mode`
 * field (0 set, 1 modify, 2 preview) drives which buttons and row parts are shown. Confirming
 * copies the row inputs into the beans and hands the list to a confirm dialog. Modify and cancel
 * work from a cloned backup.
 */
package cn.v6.garnetro.dialog.room;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorWishBean;
import cn.v6.garnetro.bean.AnchorWishGiftBean;
import cn.v6.garnetro.bean.AnchorWishWrapBean;
import cn.v6.garnetro.manager.AnchorWishManager;
import cn.v6.garnetro.popupwindow.AnchorWishGiftListPopupWindow;
import cn.v6.garnetro.popupwindow.AnchorWishListPopupWindow;
import cn.v6.garnetro.request.AnchorWishRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;
import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers must pass `show` a list of wishes and whether the wish is already open.
 * `notifyDataSetChanged` keeps a visible dialog in step with server state, and `release` drops the
 * activity and cancels requests.
 */
public class AnchorWishSetDialog extends AutoDismissDialog implements View.OnClickListener {
    public static final int TYPE_SET = 0;
    public static final int TYPE_MODIFY = 1;

    private Activity activity;
    /** 空的三个wishes 用于显示默认ui*/
    private List<AnchorWishWrapBean> wishes;
    /** 备份 用于取消修改*/
    private List<AnchorWishWrapBean> backupWishes;

    /**
     * Mode 0 is first-time set, 1 is editing, and 2 is a read-only preview; 2 is reached as
     * `TYPE_MODIFY + 1`.
     */
    private int mode;

    private TextView confirmOpenButton;
    private TextView modifyButton;
    private TextView confirmModifyButton;
    private TextView cancelModifyButton;
    private TextView closeButton;
    private View divider;

    /**
     * These hold the EditText bound to rows 0, 1 and 2 by the last `convert` call, so
     * `submitWishes` can read what was typed.
     */
    private EditText firstWishInput;
    private EditText secondWishInput;
    private EditText thirdWishInput;

    private AnchorWishListPopupWindow wishListPopup;

    private AnchorWishGiftListPopupWindow giftListPopup;

    private AnchorWishConfirmDialog confirmDialog;

    private SimpleItemTypeAdapter<AnchorWishWrapBean> wishAdapter;

    private AnchorWishRequest request;

    private AnchorWishManager.OnWishStatusChangedListener statusListener;

    public AnchorWishSetDialog(@NonNull Activity context,
                               AnchorWishRequest request,
                               AnchorWishManager.OnWishStatusChangedListener listener) {
        super(context, R.style.Theme_dialog);
        this.activity = context;
        this.request = request;
        this.statusListener = listener;
        // Seeds three empty wishes so the adapter built in `onCreate` has rows before any data
        // arrives.
        setWishes(null);

        // The callbacks must be registered before the requests at the end of the constructor are
        // fired, or their results would have no receiver.
        showIfActivityRunning();

        confirmDialog = new AnchorWishConfirmDialog(context, this.request, listener);

        wishListPopup = new AnchorWishListPopupWindow(context, new AnchorWishListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, AnchorWishBean wishConfigBean) {
                // The row position comes from the tag that `convert` puts on the clicked wish-type
                // view.
                int position = (int) v.getTag();
                AnchorWishSetDialog.this.wishes.get(position).setWishType(wishConfigBean.getId());
                AnchorWishSetDialog.this.wishes.get(position).setWishName(wishConfigBean.getTitle());
                // Changing the wish type clears any gift chosen earlier, since the gift picker
                // only shows for type "7".
                AnchorWishSetDialog.this.wishes.get(position).setGiftId(null);
                AnchorWishSetDialog.this.wishes.get(position).setGiftName(null);
                AnchorWishSetDialog.this.wishAdapter.notifyItemChanged(position);
            }
        });
        giftListPopup = new AnchorWishGiftListPopupWindow(context, this.request, new AnchorWishGiftListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, AnchorWishGiftBean anchorWishGiftBean) {
                int position = (int) v.getTag();
                AnchorWishSetDialog.this.wishes.get(position).setGiftId(anchorWishGiftBean.getId());
                AnchorWishSetDialog.this.wishes.get(position).setGiftName(anchorWishGiftBean.getTitle());
                AnchorWishSetDialog.this.wishAdapter.notifyItemChanged(position);
            }
        });

        // These requests are fired last because their success callbacks push results into the two
        // popups, which must already exist. The empty query fetches the initial gift list.
        this.request.getWishConfig();
        this.request.searchGift("");
    }

    private void setDialogSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Height is 410dp. Landscape full-screen slides in from the right, and other layouts slide
        // in from the bottom.
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, DensityUtil.dip2px(410));

        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setWindowAnimations(R.style.right_in_out_anim);
        } else {
            window.setWindowAnimations(R.style.bottom_in_out_anim);
        }
        window.setAttributes(params);
    }

    /**
     * The list is always replaced, even when hidden, so the next `show` or `updateMode` renders
     * current data. A visible dialog refreshes in its current mode if the wish is still open;
     * otherwise it toasts that the wish was closed and dismisses.
     */
    public void notifyDataSetChanged(List<AnchorWishWrapBean> wishes, boolean wishOpen) {
        setWishes(wishes);

        if (!isShowing()) {
            return;
        }
        if (wishOpen) {
            updateMode(this.mode);
        } else {
            ToastUtils.showToast("当前心愿已关闭");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_confirm_open || i == R.id.tv_confirm_modify) {
            // The current mode (0 or 1) is passed on so the confirm dialog knows whether this is
            // an open or a modify.
            submitWishes(mode);
            dismiss();

        } else if (i == R.id.tv_cancel_modify) {
            // 取消修改，恢复设置
            this.wishes.clear();
            // The backup holds clones taken on entering modify, so edits made meanwhile to
            // `wishes` did not touch it. Cancelling then returns to the preview mode 2.
            this.wishes.addAll(this.backupWishes);
            updateMode(TYPE_MODIFY + 1);

        } else if (i == R.id.tv_close) {
            this.request.closeWish();

        } else if (i == R.id.tv_modify) {
            // 进入修改页面，备份当前设置
            if (this.backupWishes == null) {
                this.backupWishes = new ArrayList<>();
            }
            this.backupWishes.clear();
            for (AnchorWishWrapBean wish : this.wishes) {
                this.backupWishes.add((AnchorWishWrapBean) wish.clone());
            }
            updateMode(TYPE_MODIFY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found here are needed by `updateMode`. `Dialog.show()` runs `onCreate` on
        // first show, so `show(...)` can call `updateMode` right after `super.show()`.
        setContentView(R.layout.dialog_wish_set);

        confirmOpenButton = findViewById(R.id.tv_confirm_open);
        modifyButton = findViewById(R.id.tv_modify);
        confirmModifyButton = findViewById(R.id.tv_confirm_modify);
        cancelModifyButton = findViewById(R.id.tv_cancel_modify);
        closeButton = findViewById(R.id.tv_close);
        divider = findViewById(R.id.divider);
        RecyclerView recyclerView = findViewById(R.id.rv_content);

        // The adapter keeps a reference to `this.wishes`. `setWishes` only clears and refills that
        // same list, so the adapter always sees current data.
        this.wishAdapter = new SimpleItemTypeAdapter<AnchorWishWrapBean>(this.activity, R.layout.item_set_wish_dialog, this.wishes) {
            @Override
            protected void convert(ViewHolder h, AnchorWishWrapBean item, final int pos) {
                TextView subtitle = (TextView) h.getView(R.id.tv_wish_subtitle);
                LinearLayout wishLayout = (LinearLayout) h.getView(R.id.ll_wish);
                TextView wishType = (TextView) h.getView(R.id.tv_wish_type);
                TextView giftName = (TextView) h.getView(R.id.tv_wish_gift_name);
                EditText wishInput = (EditText) h.getView(R.id.et_wish_num);
                TextView numSuffix = (TextView) h.getView(R.id.tv_wish_num_suffix);
                TextView preview = (TextView) h.getView(R.id.tv_wish_preview);

                // Mode 2 hides the subtitle and the editable wish controls and shows only the
                // preview text built by `generateWishDisplayString`.
                subtitle.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
                subtitle.setText(mContext.getString(R.string.wish_subtitle, (pos + 1)));

                wishLayout.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
                wishType.setTag(pos);
                wishType.setText(TextUtils.isEmpty(item.getWishName()) ? "" : item.getWishName());
                wishType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            wishListPopup.showAsDropDown(v, 0, 0, Gravity.END);
                        } else {
                            wishListPopup.showAsDropDown(v);
                        }
                    }
                });

                giftName.setTag(pos);
                giftName.setText(TextUtils.isEmpty(item.getGiftName()) ? "" : item.getGiftName());
                // The gift picker is shown only for wish type "7".
                giftName.setVisibility("7".equals(item.getWishType()) ? View.VISIBLE : View.GONE);
                giftName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            giftListPopup.showAsDropDown(v, 0, 0, Gravity.END);
                        } else {
                            giftListPopup.showAsDropDown(v);
                        }
                    }
                });

                wishInput.setHint("8".equals(item.getWishType()) ? mContext.getString(R.string.wish_other_hint) : "");
                // Type "8" takes free text, stored as the wish description; every other type takes
                // a number, stored as the wish count.
                wishInput.setInputType("8".equals(item.getWishType()) ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
                // Only rows 0–2 are captured. A rebind overwrites the field with the view now
                // showing that position.
                switch (pos) {
                    case 0:
                        AnchorWishSetDialog.this.firstWishInput = wishInput;
                        break;
                    case 1:
                        AnchorWishSetDialog.this.secondWishInput = wishInput;
                        break;
                    case 2:
                        AnchorWishSetDialog.this.thirdWishInput = wishInput;
                        break;
                }

                if ("8".equals(item.getWishType())) {
                    wishInput.setText(TextUtils.isEmpty(item.getWishDesc()) ? "" : item.getWishDesc());
                } else {
                    wishInput.setText(TextUtils.isEmpty(item.getWishNum()) ? "" : item.getWishNum());
                }

                numSuffix.setVisibility("8".equals(item.getWishType()) ? View.GONE : View.VISIBLE);
                // The unit suffix is "局" for type "5" and "个" otherwise, and it is hidden for type
                // "8".
                numSuffix.setText("5".equals(item.getWishType()) ? "局" : "个");

                preview.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
                preview.setText((item.generateWishDisplayString()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this.wishAdapter);

        // Starts in set mode. `show(...)` later picks the real mode.
        updateMode(TYPE_SET);

        confirmOpenButton.setOnClickListener(this);
        confirmModifyButton.setOnClickListener(this);
        cancelModifyButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setDialogSize();
    }

    /**
     * Dismisses and destroys the owned confirm dialog, then drops it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog.onDestroy();
            this.confirmDialog = null;
        }
    }

    /**
     * After this, `getShowActivity` in the callbacks returns null, and pending requests are
     * cancelled.
     */
    public void release() {
        this.activity = null;
        if (this.request != null) {
            this.request.cancelAllRequests();
        }
    }

    public void show(List<AnchorWishWrapBean> wishes, boolean fromModify) {
        super.show();
        // The size is applied again after the window exists, then the data is replaced. An open
        // wish (`fromModify`) opens in preview mode 2 and a new one in set mode 0.
        setDialogSize();
        setWishes(wishes);
        updateMode(fromModify ? TYPE_MODIFY + 1 : TYPE_SET);
    }

    /**
     * Only wires the response callbacks and creates a request object if none was passed in; no
     * request is sent here.
     */
    private void showIfActivityRunning() {
        if (this.request == null) {
            this.request = new AnchorWishRequest();
        }
        this.request.setGetConfigCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<AnchorWishBean>>() {
            @Override
            public void onSucceed(List<AnchorWishBean> wishConfigBeans) {
                // A "0" / "暂不设置" entry is appended to the server's config list, so the type popup
                // always offers this option in addition to the server's types.
                AnchorWishBean aw = new AnchorWishBean("0", "暂不设置");
                wishConfigBeans.add(aw);
                wishListPopup.notifyDataSetChanged(wishConfigBeans);
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String url, String errorMsg) {

            }
        }));

        this.request.setGiftCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<AnchorWishGiftBean>>() {
            @Override
            public void onSucceed(List<AnchorWishGiftBean> anchorWishGiftBeans) {
                giftListPopup.notifyDataSetChanged(anchorWishGiftBeans);
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String url, String errorMsg) {

            }
        }));

        this.request.setCloseWishCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // On a successful close, the listener is told first, then the server's message is
                // shown as a toast and the dialog is dismissed.
                if (statusListener != null) {
                    statusListener.onWishClose();
                }
                ToastUtils.showToast(s);
                dismiss();
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast("关闭失败");
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String url, String errorMsg) {
                ToastUtils.showToast("关闭失败," + errorMsg);
            }
        }));
    }

    /**
     * Row `i` is read from the input captured for that position and written into the bean as
     * description (type "8") or number (any other type). Then the confirm dialog is shown with the
     * mode, without sending anything from here.
     */
    private void submitWishes(int from) {
        for (int i = 0; i < this.wishes.size(); i++) {
            AnchorWishWrapBean bean = this.wishes.get(i);
            String input = null;
            switch (i) {
                case 0:
                    input = this.firstWishInput.getText().toString();
                    break;
                case 1:
                    input = this.secondWishInput.getText().toString();
                    break;
                case 2:
                    input = this.thirdWishInput.getText().toString();
                    break;
            }
            if ("8".equals(bean.getWishType())) {
                // “其它”类型，输入内容作为心愿描述
                bean.setWishDesc(input);
            } else {
                // 其余类型，输入内容作为数量
                bean.setWishNum(input);
            }
        }

        this.confirmDialog.show(from, this.wishes);
    }

    /**
     * For example, mode 0 shows only confirm-open. Mode 1 shows confirm-modify and cancel. Mode 2
     * shows close and modify and hides the divider. The rows are rebound at the end so each row
     * applies the new mode.
     */
    private void updateMode(int mode) {
        this.mode = mode;
        this.closeButton.setVisibility(this.mode == 2 ? View.VISIBLE : View.GONE);
        this.modifyButton.setVisibility(this.mode == 2 ? View.VISIBLE : View.GONE);
        divider.setVisibility(this.mode == 2 ? View.GONE : View.VISIBLE);
        this.confirmOpenButton.setVisibility(this.mode == 0 ? View.VISIBLE : View.GONE);
        this.confirmModifyButton.setVisibility(this.mode == 1 ? View.VISIBLE : View.GONE);
        this.cancelModifyButton.setVisibility(this.mode == 1 ? View.VISIBLE : View.GONE);

        this.wishAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the same list instance and always leaves at least three rows. A null list gives three
     * empty wishes. A one-item list gives one clone plus two empty wishes. A four-item list gives
     * four clones and no padding.
     */
    private void setWishes(@Nullable List<AnchorWishWrapBean> wishes) {
        if (this.wishes == null) {
            this.wishes = new ArrayList<>();
        }
        this.wishes.clear();
        if (wishes == null) {
            for (int i = 0; i < 3; i++) {
                AnchorWishWrapBean aw = new AnchorWishWrapBean();
                this.wishes.add(aw);
            }
        } else {
            for (AnchorWishWrapBean wish : wishes) {
                this.wishes.add((AnchorWishWrapBean) wish.clone());
            }
            if (this.wishes.size() < 3) {
                for (int i = this.wishes.size(); i < 3; i++) {
                    AnchorWishWrapBean aw = new AnchorWishWrapBean();
                    this.wishes.add(aw);
                }
            }
        }
    }
}
