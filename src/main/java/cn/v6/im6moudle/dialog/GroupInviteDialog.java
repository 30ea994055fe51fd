/*
 * Shows a user and a group side by side and, on confirm, asks the server to invite that user into
 * the group. Call showDialog to display it: it calls show() first, which runs onCreate on the
 * first show and binds the view fields, and only then fills them from the two beans. showDialog
 * also keeps the user uid and group gid in fields. The invite button dismisses the dialog and
 * sends one request built from those ids. A toast is shown on success, and nothing is shown on
 * failure.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.request.IMGroupInviteUserRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public class GroupInviteDialog extends Dialog {
    private V6ImageView avatarView;
    private TextView nameView;
    private TextView roomNumView;
    private ImageView anchorLevelView;
    private ImageView wealthLevelView;

    private V6ImageView groupImageView;
    private TextView groupNameView;
    private TextView groupGidView;

    /**
     * Held so the request callback can return it from getShowActivity.
     */
    private Activity activity;
    /**
     * Set only by showDialog, and only from non-empty values. Both stay null until then. A later
     * call whose bean has an empty id keeps the earlier id rather than clearing it.
     */
    private String groupId;
    private String userId;

    public GroupInviteDialog(@NonNull Activity context) {
        super(context, R.style.Theme_dialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share layout is reused, so the tips text and the confirm button text are overwritten
        // here to say "invite".
        setContentView(R.layout.dialog_group_share);
        TextView tipsView = findViewById(R.id.tv_group_share_tips);
        tipsView.setText("邀请");

        avatarView = findViewById(R.id.siv_user_head);
        nameView = findViewById(R.id.tv_user_name);
        roomNumView = findViewById(R.id.tv_user_room_num);
        anchorLevelView = findViewById(R.id.iv_anchor_level);
        wealthLevelView = findViewById(R.id.iv_wealth_level);
        groupImageView = findViewById(R.id.siv_group_more);
        groupNameView = findViewById(R.id.tv_group_name);
        groupGidView = findViewById(R.id.tv_group_gid);

        findViewById(R.id.btn_group_share_cancle).setOnClickListener(v -> dismiss());

        Button shareButton = findViewById(R.id.btn_group_share);
        shareButton.setText("邀请");
        shareButton.setOnClickListener((v) -> {
            // The dialog closes before the request starts, so the result reaches the user only
            // through a toast.
            dismiss();
            inviteUser();
        });
    }

    public void showDialog(ContactBean.ContactUserBean bean, GroupInfoBean infoBean) {
        // Must come before the setters below, because the view fields are null until show() has
        // run onCreate. If either bean is null, its half of the dialog keeps whatever it showed
        // before.
        show();
        if (bean != null) {
            avatarView.setImageURI(bean.getPicuser());

            if (!TextUtils.isEmpty(bean.getAlias()))
                nameView.setText(bean.getAlias());

            if (!TextUtils.isEmpty(bean.getRid()))
                roomNumView.setText(String.format("（%s）", bean.getRid()));

            if (!TextUtils.isEmpty(bean.getWealthrank())) {
                // The wealthrank string is parsed and picks the star-level image shown in
                // anchorLevelView. A non-numeric value such as "abc" throws NumberFormatException
                // here.
                int levelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
                anchorLevelView.setImageResource(levelImageResource);
            }

            if (!TextUtils.isEmpty(bean.getCoin6rank())) {
                // The parsed coin6rank, for example "12" giving 12, is handed to
                // WealthRankImageUtils, which sets the image on wealthLevelView itself.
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
                // The gid is shown inside full-width parentheses, so "1001" appears as "（1001）",
                // and it is also stored for inviteUser.
                groupGidView.setText(String.format("（%s）", infoBean.getGid()));
                groupId = infoBean.getGid();
            }
        }
    }

    /**
     * Returns silently if either id is empty. Otherwise it sends one invite request for groupId
     * and userId.
     */
    private void inviteUser() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        IMGroupInviteUserRequest request = new IMGroupInviteUserRequest();
        request.inviteGroup(groupId, userId, new ObserverCancelableImpl<String>(
                new ShowRetrofitCallBack<String>() {


                    @Override
                    public void onSucceed(String success) {
                        // This is the only feedback given. error and handleErrorInfo below are
                        // empty, so a failed invite shows nothing from this callback.
                        ToastUtils.showToast("邀请成功！");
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
