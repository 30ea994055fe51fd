/*
 * A full-screen, transparent popup menu for a group chat with two entries: one opens the group
 * info screen, the other opens the contact picker to share the group. Callers fill its state
 * through the setters and then call show. The info entry reads every stored value only when it is
 * tapped, so setters called after show still take effect. setIsFansGroup and setShowRedPoint also
 * change views at once, hiding the share entry or toggling the red dot. Tapping either entry or
 * the root area dismisses the popup.
 */
package cn.v6.im6moudle.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.example.im6moudle.R;

import java.util.ArrayList;

public class GroupOperationPopupWindow extends PopupWindow {
    private GroupInfoBean groupInfoBean;
    private View point200View;
    private boolean showRedPoint;
    private TextView createGroupView;
    /**
     * Defaults to "0", so until setIsFansGroup is called the group counts as not a fan group and
     * the info screen receives false for key_group_gtype.
     */
    private String isFansGroup = "0";
    /**
     * Passed to the info screen as key_group_mute; it stays null if setForbiddenState was never
     * called.
     */
    private String forbiddenState;
    private AnchorGroupInfoBean anchorGroupInfo;
    private GroupInitBean.Game game;
    private ArrayList<GroupInitBean.Game> gameList;

    public GroupOperationPopupWindow(final Context context) {
        super(context);
        final View view = View.inflate(context, R.layout.popupwindow_im_operation, null);
        setContentView(view);
        //设置宽度为充满父窗口
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高为充满父窗口
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background means only the inflated layout is visible across the
        // full-window popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView groupMenu = view.findViewById(R.id.tv_add_friend);
        point200View = view.findViewById(R.id.v_200_point);

        groupMenu.setText("查看群资料");
        groupMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_icon_group_info, 0, 0, 0);
        // The relative variant, available from API 17, puts the icon on the start side so
        // right-to-left layouts mirror it; the plain call above covers older versions.
        if (Build.VERSION.SDK_INT >= 17) {
            groupMenu.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_icon_group_info, 0, 0, 0);
        }
        groupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without group data nothing is opened, but the popup is still dismissed below.
                if (groupInfoBean != null) {
                    V6Router.getInstance().build("/im6/im_6_group_info_activity").
                            withString("key_group_gid", groupInfoBean.getGid()).
                            withString("key_group_mute", forbiddenState).
                            withString("key_group_utype", groupInfoBean.getUtype()).
                            withBoolean("key_group_gtype", isFansGroup.equals("1")).
                            withBoolean("key_group_user_count_200", showRedPoint).
                            withSerializable("key_fans_group_setting_info", anchorGroupInfo).
                            withParcelableArrayList("key_game_list", gameList).
                            withParcelable("key_game", game).
                            withBoolean("key_group_is_creator",
                                    TextUtils.equals(UserInfoUtils.getLoginUID(), groupInfoBean.getUid())).
                            navigation(context);
                }
                dismiss();
            }
        });
        createGroupView = view.findViewById(R.id.tv_create_group);
        createGroupView.setText("分享群聊");
        createGroupView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_icon_group_share, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= 17) {
            createGroupView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.im_icon_group_share, 0, 0, 0);
        }
        createGroupView.setOnClickListener(v -> {
            if (groupInfoBean != null) {
                // Opens the contact picker with select type 3 and the group id; the popup closes
                // whether or not group data was set.
                V6Router.getInstance().build("/im6/im_6_group_contact_activity").
                        withInt("key_group_select_contact_type", 3).
                        withSerializable("key_group_gid", groupInfoBean.getGid()).
                        navigation(context);
            }
            dismiss();
        });

        // Tapping the root layout, outside the two entries, closes the popup.
        view.findViewById(R.id.layout_root).setOnClickListener(v -> dismiss());

        ImageView imageView = view.findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Fixes the background image width to 158dp, converted to pixels for the current screen
        // density.
        layoutParams.width = DensityUtil.dip2px(158);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The stored game and game list are forwarded to the info screen as parcelables on the next
     * tap.
     */
    public void setData(GroupInitBean.Game game, ArrayList<GroupInitBean.Game> gameList) {
        this.game = game;
        this.gameList = gameList;
    }

    public void setAnchorGroupInfo(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }

    public void setForbiddenState(String forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public void setIsFansGroup(String isFansGroup) {
        this.isFansGroup = isFansGroup;
        //粉丝群不能分享群聊
        createGroupView.setVisibility(isFansGroup.equals("1") ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否显示小红点
     */
    public void setShowRedPoint(int state) {
        // Only state 1 shows the dot; the same flag is forwarded to the info screen as
        // key_group_user_count_200.
        showRedPoint = state == 1;
        point200View.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
    }

    public void setpGroupInfoBean(GroupInfoBean groupInfoBean) {
        this.groupInfoBean = groupInfoBean;
    }

    public void show(View anchor) {
        // Placed at offset 0,0 with no gravity; with MATCH_PARENT width and height the popup
        // covers the window that holds anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
