/*
 * Collects group data through setters and passes it as extras through V6Router, either to the
 * group info screen or to the contact picker for sharing the group. The setters must run before
 * navigationToGroupInfo, because it reads the fields only at call time. Both navigation methods do
 * nothing while no group bean is set.
 */
package cn.v6.im6moudle.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 跳转群信息界面 传参管理类
 */
public class GroupInfoRouterManager {

    //群实体类
    private GroupInfoBean groupInfoBean;
    //群禁言状态
    private String forbiddenState;
    //是否粉丝群
    private String isFansGroup = "0";
    //是否升级粉丝群
    private boolean showRedPoint;
    //粉丝群信息
    private AnchorGroupInfoBean anchorGroupInfo;
    //签名房
    private GroupInitBean.Game game;
    /**
     * setData assigns game and gameList together; either may be null and is passed to the extras
     * as it is.
     */
    private ArrayList<GroupInitBean.Game> gameList;


    /**
     * isFansGroup starts as "0", so key_group_gtype is false unless setIsFansGroup passes "1".
     * Because equals is called on it, setIsFansGroup must not be given null. The creator flag is
     * true when the login uid equals the group's uid.
     */
    public void navigationToGroupInfo(Context context){
        if(groupInfoBean != null){
            V6Router.getInstance().build("/im6/im_6_group_info_activity")
                    .withString("key_group_gid", groupInfoBean.getGid())
                    .withString("key_group_mute", forbiddenState) //禁言状态，不传就是不禁言
                    .withString("key_group_utype", groupInfoBean.getUtype())
                    .withBoolean("key_group_gtype", isFansGroup.equals("1"))
                    .withBoolean("key_group_user_count_200", showRedPoint)
                    .withSerializable("key_fans_group_setting_info", anchorGroupInfo)
                    .withParcelableArrayList("key_game_list", gameList)
                    .withParcelable("key_game",game)
                    .withBoolean("key_group_is_creator",TextUtils.equals(UserInfoUtils.getLoginUID(), groupInfoBean.getUid()))
                    .navigation(context);
        }
    }

    public void setAnchorGroupInfo(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }

    public void setData(GroupInitBean.Game game, ArrayList<GroupInitBean.Game> gameList){
        this.game = game;
        this.gameList = gameList;
    }
    public void setForbiddenState(String forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public void setIsFansGroup(String isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    /**
     * Only 1 maps to true; 0, 2 or any other value gives false.
     */
    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = (showRedPoint == 1);
    }

    public void setpGroupInfoBean(GroupInfoBean groupInfoBean) {
        this.groupInfoBean = groupInfoBean;
    }



    /**
     * 跳转到选择联系人界面进行群分享
     */
    public void shareGroup(Context context) {
        // Sends select-contact type 3 and the group gid; nothing is opened when no group bean is
        // set.
        if(groupInfoBean != null){
            V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                    .withInt("key_group_select_contact_type", 3)
                    .withSerializable("key_group_gid", groupInfoBean.getGid())
                    .navigation(context);
        }
    }
}
