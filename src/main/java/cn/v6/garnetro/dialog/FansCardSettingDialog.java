/*
 * Shows a fans-card settings panel and, in its place, a list of the user's fans cards inside one
 * dialog. Each show fetches the user's card data, caches it in myFansCard and pushes it into both
 * views. Panel options and list actions all go through requestCardAction, which sends a set or
 * delete request and fetches again after a successful set. The back key and the back icon share
 * one path: from the list they return to the panel with a refetch, and from the panel they close
 * the dialog.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.view.fanscard.FansCardSettingView;
import cn.v6.garnetro.ui.view.fanscard.MyFansCardView;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.user.bean.MyFansCard;
import cn.v6.garnetro.user.request.MyFansCardRequest;
import cn.v6.garnetro.user.request.MyFansCardSetRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomTypeUitl;

/**
 * 我的粉丝卡,显示粉丝卡开启设置弹窗
 */
public class FansCardSettingDialog extends RoomCommonStyleDialog {

    private final static String TAG = FansCardSettingDialog.class.getSimpleName();
    private FansCardSettingView settingView;
    private MyFansCardView myFansCardView;

    private final Activity activity;
    private MyFansCardRequest myFansCardRequest;
    /**
     * Latest non-null fetch result. Until the first one arrives, the room option only swaps views
     * and sends nothing.
     */
    private MyFansCard myFansCard;

    /**
     * May be null; list clicks with status 1 are then ignored.
     */
    private OnCallback callback;

    public FansCardSettingDialog(Activity activity, OnCallback callback) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Must run after initView because it attaches to the views found there. The three panel
     * options send act_set with values 1, 0 and 2.
     */
    private void initListener() {
        settingView.setOnClickFansListener(new FansCardSettingView.OnClickFansListener() {

            @Override
            public void onClickCardAll() {
                requestCardAction("act_set", "1", null, null);
            }

            @Override
            public void onClickCardClose() {
                requestCardAction("act_set", "0", null, null);

            }

            @Override
            public void onClickCardRoom() {
                if (settingView == null || myFansCardView == null) {
                    return;
                }
                if (settingView.isShown()) {
                    settingView.setVisibility(View.GONE);
                }
                myFansCardView.setVisibility(View.VISIBLE);

                if (myFansCard == null) {
                    return;
                }
                settingView.updateFansStatus(myFansCard);
                // Sets the card only when the cached status is not already 2 and the uid is
                // neither empty nor 0. For example, status 1 with uid 123 sends act_set with value
                // 2 and uid 123, while status 2 sends nothing.
                if (!"2".equals(myFansCard.getStatus())
                        && !TextUtils.isEmpty(myFansCard.getUid())
                        && !"0".equals(myFansCard.getUid())) {
                    requestCardAction("act_set", "2", null, myFansCard.getUid());
                }
            }
        });

        // Routes item clicks by status: 0 deletes the card, 1 hands it to the caller, and 2 sets
        // it with value 2. Any other status does nothing.
        myFansCardView.setmCallback(new MyFansCardView.Callback() {
            @Override
            public void onItemClick(FansCard bean, int pos, int status) {
                if (status == 0) {
                    requestCardAction("act_delete", null, bean, bean.getUid());
                }
                if (status == 1) {
                    if (callback != null) {
                        callback.onItemClick(bean);
                    }
                }
                if (status == 2) {
                    requestCardAction("act_set", "2", bean, bean.getUid());
                }
            }
        });
    }

    private void initView() {
        settingView = findViewById(R.id.fans_card_setting);
        myFansCardView = findViewById(R.id.my_fans_card);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateStandardHeight();
            }
        });
    }

    /**
     * In landscape full screen the dialog is docked to the end edge at full height. Otherwise it
     * sits at the bottom at full width, with a height from resources. The landscape width
     * subtracts the navigation bar, so 990 px for the 330 dp and a 126 px bar give 864 px.
     */
    private void setDialogLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            attributes.gravity = Gravity.END;
            attributes.width = DensityUtil.dip2px(330.0F) - DensityUtil.getNavigationBarHeight(activity);
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = activity.getResources().getDimensionPixelSize(R.dimen.fans_card_dialog_height);
        }
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);

        dialogWindow.setAttributes(attributes);
    }

    @Override
    public void onBackPressed() {
        calculateStandardHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initListener, which attaches to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fans_card_setting);
        initView();
        initListener();
        setDialogLayout();
        setCanceledOnTouchOutside(false);
        settingView.setEnabled(false);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before the fetch
        // starts. Every show, not only the first, fetches again.
        super.show();
        unregisterEvents();
    }

    /**
     * Fetches the user's card data with the stored encpass. The request object is built once and
     * reused for later fetches, and failures are shown through HandleErrorUtils.
     */
    private void unregisterEvents() {
        if (myFansCardRequest == null) {
            myFansCardRequest = new MyFansCardRequest(new RetrofitCallBack<MyFansCard>() {

                @Override
                public void onSucceed(MyFansCard data) {
                    // A null result leaves the cached data and both views as they were.
                    if (data == null) {
                        return;
                    }
                    myFansCard = data;
                    if (settingView != null) {
                        settingView.updateFansStatus(myFansCard);
                    }
                    if (myFansCardView != null) {
                        myFansCardView.notifyDataSetChanged(myFansCard.getData(), myFansCard.getUid());
                    }
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                }

                @Override
                public void handleErrorInfo(String result, String code) {
                    HandleErrorUtils.handleErrorResult(result, code, activity);
                }

            });
        }
        myFansCardRequest.sendRequest(Provider.readEncpass());
    }

    /**
     * While the list is shown, this refetches and returns to the settings panel; otherwise it
     * closes the dialog.
     */
    private void calculateStandardHeight() {
        if (myFansCardView == null || settingView == null) {
            return;
        }

        if (myFansCardView.isShown()) {
            unregisterEvents();
            myFansCardView.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public interface OnCallback {
        void onItemClick(FansCard fansCard);
    }

    /**
     * Builds a fresh request per call. act_set sends value and uid through cardSet, and any other
     * action sends only uid through deleteCard. A successful set refetches, while a successful
     * delete removes the card's uid from the list without refetching.
     */
    private void requestCardAction(@NonNull final String action, @Nullable final String value, @Nullable final FansCard card, @Nullable final String uid) {
        MyFansCardSetRequest request = new MyFansCardSetRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                ToastUtils.showToast(data);
                LogUtils.e(TAG, "status : " + value);
                if ("act_set".equals(action)) {
                    unregisterEvents();
                }
                if ("act_delete".equals(action) && card != null) {
                    LogUtils.d(TAG, "删除结果：" + data);
                    myFansCardView.removeFansCard(card.getUid());
                }
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
            }

            @Override
            public void handleErrorInfo(String result, String code) {
                HandleErrorUtils.handleErrorResult(result, code, activity);
            }
        });
        if ("act_set".equals(action)) {
            request.cardSet(Provider.readEncpass(), value, uid);
        } else {
            request.deleteCard(Provider.readEncpass(), uid);
        }
    }

}
