/*
 * Shows a user and a group and, on confirm, asks the server to share that group with the user.
 * showDialog calls show() first, which creates the views on the first show, then fills them from
 * the beans. It also records the user uid and group gid, which shareGroup reads. The share button
 * dismisses the dialog and sends one request for those ids. A success toast appears when the
 * request succeeds, and failures produce no visible result from this class.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.request.IMGroupShareRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public class GroupShareDialog extends Dialog {

    private V6ImageView avatarView; // 用户头像

    private TextView nameView; // 用户昵称

    private TextView roomNumView; // 用户小房号

    private ImageView anchorLevelView; // 主播等级

    private ImageView wealthLevelView; // 财富等级

    private V6ImageView groupImageView; //群头像

    private TextView groupNameView; // 群名称

    private TextView groupGidView; // 群gid

    /**
     * Returned from getShowActivity in the request callback.
     */
    private Activity activity;

    /**
     * Filled only from non-empty bean values in showDialog. They stay null before that and survive
     * later calls that carry empty ids.
     */
    private String groupId;
    private String userId;

    public GroupShareDialog(@NonNull Activity context) {
        super(context, R.style.Theme_dialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_share);

        avatarView = findViewById(R.id.siv_user_head);
        nameView = findViewById(R.id.tv_user_name);
        roomNumView = findViewById(R.id.tv_user_room_num);
        anchorLevelView = findViewById(R.id.iv_anchor_level);
        wealthLevelView = findViewById(R.id.iv_wealth_level);
        groupImageView = findViewById(R.id.siv_group_more);
        groupNameView = findViewById(R.id.tv_group_name);
        groupGidView = findViewById(R.id.tv_group_gid);

        findViewById(R.id.btn_group_share_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_group_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, and shareGroup still runs
                // afterwards with the stored ids.
                dismiss();
                shareGroup();
            }
        });
    }

    public void showDialog(ContactBean.ContactUserBean bean, GroupInfoBean infoBean) {
        // Runs onCreate on the first show, so the view fields used below are non-null from here
        // on.
        show();
        if (bean != null) {
            avatarView.setImageURI(bean.getPicuser());

            if (!TextUtils.isEmpty(bean.getAlias()))
                nameView.setText(bean.getAlias());

            if (!TextUtils.isEmpty(bean.getRid()))
                roomNumView.setText(String.format("（%s）", bean.getRid()));

            if (!TextUtils.isEmpty(bean.getWealthrank())) {
                // The wealthrank string becomes an int, for example "8" becomes 8, which picks the
                // star-level image for anchorLevelView. Non-numeric text throws
                // NumberFormatException.
                int levelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
                anchorLevelView.setImageResource(levelImageResource);
            }

            if (!TextUtils.isEmpty(bean.getCoin6rank())) {
                // WealthRankImageUtils receives the parsed coin6rank and the view, and sets the
                // image itself.
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(bean.getCoin6rank()), wealthLevelView);
            }

            if (!TextUtils.isEmpty(bean.getUid())) {
                userId = bean.getUid();
            }
        }

        if (infoBean != null) {
            groupImageView.setImageURI(infoBean.getGPic());

            if (!TextUtils.isEmpty(infoBean.getGName()))
                groupNameView.setText(infoBean.getGName());

            if (!TextUtils.isEmpty(infoBean.getGid())) {
                // Shows the gid in full-width parentheses, so "2002" becomes "（2002）", and saves
                // it as groupId.
                groupGidView.setText(String.format("（%s）", infoBean.getGid()));
                groupId = infoBean.getGid();
            }
        }
    }

    /**
     * Sends nothing when either id is empty. Otherwise it issues a single share request.
     */
    private void shareGroup() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        IMGroupShareRequest request = new IMGroupShareRequest();
        request.shareGroup(groupId, userId, new ObserverCancelableImpl<String>(
                new ShowRetrofitCallBack<String>() {


                    @Override
                    public void onSucceed(String success) {
                        // Dismisses the dialog again before the toast.
                        dismiss();
                        ToastUtils.showToast("分享成功！");
                    }

                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }
}
