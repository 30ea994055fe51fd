/*
 * Turns taps on radio-room mic seats into calls on a MICPositionListener. A tap on a seat with
 * nobody online asks for login and then reports onOpenClick. A tap on an occupied seat either
 * opens a RadioItemMoreDialog or reports onViewProfilesClick, depending on who sits there, the
 * canClose flag and whether the logged-in user holds seat 99 in the list from setMicContentBeans.
 * The dialog's close action goes through a confirmation dialog before onCloseClick is reported.
 * The context is cast to Activity for login tips and the dialog, so it must be one.
 */
package cn.v6.garnetro.utils.radioroom;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.dialog.radioroom.RadioItemMoreDialog;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;

/**
 * 点击坐位帮助类
 */
public class CommonRadioSiteClickHelp {
    private Context context;
    private MICPositionListener positionListener;
    /**
     * Only one is kept; onMoreClick dismisses a showing one before creating the next.
     */
    private RadioItemMoreDialog moreDialog;
    /**
     * Set by setMicContentBeans and read by isCompre and the more dialog; while it is null,
     * isCompre returns false.
     */
    private List<RadioMICListBean.RadioMICContentBean> micContentBeans;
    /**
     * Created on the first close confirmation and reused for later ones.
     */
    private DialogUtils dialogUtils;

    private RadioActivityBusiness activityBusiness;


    public CommonRadioSiteClickHelp(Context context, @NonNull MICPositionListener positionListener) {
        super();
        this.context = context;
        this.positionListener = positionListener;
    }

    /**
     * 对话框方式弹出
     */
    private void showMoreDialog(RadioMICListBean.RadioMICContentBean itemBean) {
        // The cast fails unless context is an Activity; activityBusiness is passed as stored,
        // which is null if setRadioActivityBusiness was never called.
        moreDialog = new RadioItemMoreDialog((Activity) context, activityBusiness, itemBean);
        moreDialog.setContentBeans(micContentBeans);
        moreDialog.setMoreClickListener(new RadioItemMoreDialog.OnMicMoreClickListener() {
            @Override
            public void onMyselfClose(RadioMICListBean.RadioMICContentBean itemBean) {
                showCloseConfirm(itemBean);
            }

            @Override
            public void onSoundControl(RadioMICListBean.RadioMICContentBean itemBean) {
                positionListener.onSetSound(itemBean);
            }

            @Override
            public void onViewProfilesClick(RadioMICListBean.RadioMICContentBean itemBean) {
                positionListener.onViewProfilesClick(itemBean);
            }
        });
        moreDialog.show();
    }

    /**
     * 消失弹窗
     */
    public void dismissMicMorePopupWindow() {
        // A dialog that is not showing keeps its reference, but showMoreDialog replaces it on the
        // next open.
        if (moreDialog == null || !moreDialog.isShowing()) {
            return;
        }
        moreDialog.dismiss();
        moreDialog = null;
    }

    /**
     * 自己是否是综合位
     */
    public boolean isCompre() {
        if (micContentBeans != null) {
            for (RadioMICListBean.RadioMICContentBean contentBean : micContentBeans) {
                // The login UID is the receiver of equals, so an entry with a null uid simply does
                // not match; the first entry that matches ends the scan with true.
                if (99 == CharacterUtils.convertToInt(contentBean.getSeat()) && UserInfoUtils.getLoginUID().equals(contentBean.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onClickRoomName(MicRoomNameBean micRoomNameBean) {
        if (positionListener != null) {
            positionListener.onClickRoomName(micRoomNameBean);
        }
    }

    /**
     * The two-argument overload never reads the ImageView, so passing null changes nothing.
     */
    public void onMoreClick(RadioMICListBean.RadioMICContentBean itemBean) {
        onMoreClick(null, itemBean);
    }

    /**
     * Unlike the three-argument overload, a tap on an occupied seat always opens the profile here,
     * never the more dialog.
     */
    public void onOpenClick(final RadioMICListBean.RadioMICContentBean bean, int index) {
        if (!RadioMICListUtils.isOnline(bean)) {
            // When this returns false, nothing is reported to the listener.
            boolean havingLogined = UserInfoUtils.isLoginWithTips((Activity) context);
            if (havingLogined) {
                notifyOpenClick(bean, index);
            }
        } else {
            if (positionListener != null) {
                positionListener.onViewProfilesClick(bean);
            }
        }
    }

    public void setMicContentBeans(List<RadioMICListBean.RadioMICContentBean> micContentBeans) {
        this.micContentBeans = micContentBeans;
    }

    public void setRadioActivityBusiness(RadioActivityBusiness activityBusiness) {
        this.activityBusiness = activityBusiness;
    }

    /**
     * 踢麦提示
     */
    private void showCloseConfirm(final RadioMICListBean.RadioMICContentBean bean) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(context);
        }
        String content;
        // uid is the receiver of equals, so a bean without a uid throws here.
        if (bean.getUid().equals(UserInfoUtils.getLoginUID())) {
            content = ContextHolder.getContext().getString(R.string.mic_close_tip_myself);
        } else {
            content = ContextHolder.getContext().getString(R.string.mic_close_tip_other, bean.getAlias());
        }

        // 1011 comes back as sign in the listener, which ignores it; only the confirm button
        // reports onCloseClick, and cancel does nothing.
        dialogUtils.createConfirmDialog(1011, ContextHolder.getContext().getString(R.string.tip_show_tip_title),
                content, "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int sign) {
                        if (positionListener != null) {
                            positionListener.onCloseClick(bean);
                        }
                    }

                    @Override
                    public void negative(int sign) {

                    }
                }).show();
    }

    public void onMoreClick(ImageView imageView, RadioMICListBean.RadioMICContentBean itemBean) {
        // getUid must not return null, since equals is called on it.
        String selfUid = itemBean.getUid();
        String loginUID = UserInfoUtils.getLoginUID();
        // 对自己或可关闭的麦位进行操作
        if (selfUid.equals(loginUID) || itemBean.isCanClose()) {
            // Any showing dialog is closed before the new one opens, so two dialogs never stack.
            dismissMicMorePopupWindow();
            showMoreDialog(itemBean);
        }
    }

    private void notifyOpenClick(RadioMICListBean.RadioMICContentBean bean, int index) {
        if (positionListener != null) {
            positionListener.onOpenClick(bean, index);
        }
    }

    public void onOpenClick(final RadioMICListBean.RadioMICContentBean bean, int index, boolean canClose) {
        if (!RadioMICListUtils.isOnline(bean)) {  //邀请坐麦上麦
            boolean havingLogined = UserInfoUtils.isLoginWithTips((Activity) context);
            if (havingLogined) {
                notifyOpenClick(bean, index);
            }
        } else {
            // The more dialog is tried only with canClose, and only for the user's own seat or
            // when the user holds seat 99. onMoreClick then checks again: as the seat 99 holder
            // tapping someone else's seat whose bean has isCanClose false, nothing happens at all,
            // with no fallback to the profile.
            if (canClose && (UserInfoUtils.getLoginUID().equals(bean.getUid()) || isCompre())) {  //操作麦上人
                onMoreClick(bean);
            } else { //看资料
                if (positionListener != null) {
                    positionListener.onViewProfilesClick(bean);
                }
            }
        }
    }
}
