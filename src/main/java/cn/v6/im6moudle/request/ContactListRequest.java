/*
 * Sends the contact-related HTTP requests to the mobile endpoint: friend and focus lists, friend
 * applications, blacklists, user info, friend add and delete, and room kick and limit logs. Each
 * request builds a form map that starts with the login uid and the encpass value, calls a
 * ContactListApi method with a script name, moves delivery to the main thread through
 * RxSchedulersUtil, and subscribes an observer. List methods use observers stored beforehand
 * through the setters and return silently when the one they need is missing. Action methods take
 * their observer as an argument.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.requestApi.ContactListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 通讯录请求
 */

public class ContactListRequest {

    /**
     * The four stored list observers. Each list method subscribes the same stored instance, so
     * every page of one list kind goes to one observer, and it must be set before that list is
     * requested.
     */
    private ObserverCancelableImpl<ContactBean> applyListCallBack;
    private ObserverCancelableImpl<ContactBean> focusListCallBack;
    private ObserverCancelableImpl<ContactBean> blackListCallBack;
    private ObserverCancelableImpl<ContactBean> friendsListCallBack;

    public void setContactApplyListCallBack(ObserverCancelableImpl<ContactBean> applyListCallBack) {
        this.applyListCallBack = applyListCallBack;
    }

    public void setContactFocusListCallBack(ObserverCancelableImpl<ContactBean> focusListCallBack) {
        this.focusListCallBack = focusListCallBack;
    }

    public void setContactBlackListCallBack(ObserverCancelableImpl<ContactBean> blackListCallBack) {
        this.blackListCallBack = blackListCallBack;
    }

    public void setContactFriendsListCallBack(ObserverCancelableImpl<ContactBean> friendsListCallBack) {
        this.friendsListCallBack = friendsListCallBack;
    }

    public void getContactListAll(@NonNull String type) {
        // The request is skipped only when both the friend and focus observers are missing.
        if (friendsListCallBack == null && focusListCallBack == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("act", type);
        // Sends all=1 instead of a page number, which is the only parameter that differs from
        // getContactListByPage.
        params.put("all", "1");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-getFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe("friend".equals(type) ? friendsListCallBack : focusListCallBack);
    }

    /*
     * 获取联系人列表
     */
    public void getContactListByPage(@NonNull String type, String page) {
        // Same guard and type routing as getContactListAll, but the caller's page string is sent
        // instead of all=1.
        if (friendsListCallBack == null && focusListCallBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("act", type);
        params.put("page", page);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-getFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe("friend".equals(type) ? friendsListCallBack : focusListCallBack);
    }

    /*
     * 获取好友申请列表
     */
    public void getFriendsApplyList(String page) {
        // Friend applications only use applyListCallBack, and no "act" is sent.
        if (applyListCallBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("page", page);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-applyList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(applyListCallBack);
    }

    /*
     * 获取黑名单列表
     */
    public void getBlackListAll() {
        if (blackListCallBack == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // getBlackListAll sends all=1 where getBlackListByPage sends a page. Both deliver to the
        // same blackListCallBack.
        params.put("all", "1");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-blackList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(blackListCallBack);
    }

    /*
     * 分页获取黑名单列表
     */
    public void getBlackListByPage(String page) {
        if (blackListCallBack == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("page", page);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-blackList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(blackListCallBack);
    }

    /*
     * 添加好友
     */
    public void addFriend(@NonNull String toUid, @NonNull ObserverCancelableImpl<String> callBack) {
        // @NonNull is not enforced at runtime, so this guard is what makes a null observer return
        // without sending anything.
        if (callBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // The target goes under "tuid" here and in delFriend, but under "uid" in operatorApply and
        // the blacklist actions.
        params.put("tuid", toUid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .addFriend("im-rc-applyFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    /*
     * 删除好友
     */
    public void delFriend(@NonNull String tUid,  @NonNull ObserverCancelableImpl<String> callBack) {
        if (callBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("tuid", tUid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .delFriend("im-rc-delFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    /*
     * 好友申请的操作
     */
    public void operatorApply(@NonNull String toUid, @NonNull String act, @NonNull ObserverCancelableImpl<String> callBack) {
        if (callBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("uid", toUid);
        // act is forwarded unchanged, so the caller's value decides what is done to the
        // application.
        params.put("act", act);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .operatorApply("im-rc-opeartorApply.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    /**
     * Shared by addBlackList ("add") and deleteBlackList ("del"). The call goes through the
     * ContactListApi addFriend method with the script im-rc-black.php, so only the script name and
     * parameters differ from a friend request.
     */
    private void postBlackListAction(@NonNull String uid, @NonNull String act, @NonNull ObserverCancelableImpl<String> callBack) {
        if (callBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("uid", uid);
        params.put("act", act);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .addFriend("im-rc-black.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    public void addBlackList(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callBack) {
        postBlackListAction(uid, "add", callBack);
    }

    public void deleteBlackList(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callBack) {
        postBlackListAction(uid, "del", callBack);
    }

    /*
     * 获取用户信息
     */
    public void getUserInfo(@NonNull String rid, @NonNull ObserverCancelableImpl<UserBean> callBack) {
        // The target is sent as "rid", and the result arrives as a UserBean instead of a String.
        if (callBack == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("rid", rid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getUserInfo("api-getUserInfo.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    /**
     * 清空好友申请列表
     *
     * @param callBack 返回回调
     */
    public void clearFriendsApplyList(@NonNull ObserverCancelableImpl<String> callBack) {
        if (callBack == null) {
            return;
        }
        // Only the login credentials are sent: clearing has no target or page.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .clearApplyList("im-rc-delApplyList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    //限制用户列表
    public void getRoomLimitUserList(String page, @NonNull ObserverCancelableImpl<ContactBean> callBack) {

        // Sends only the page, with no "act", and subscribes the caller's observer directly.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("page", page);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-getUserRoomLimitList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }




    //获取踢人用户列表
    public void getRoomKickUserList(String page, @NonNull ObserverCancelableImpl<ContactBean> callBack) {

        // Shares im-rc-roomKickUserLog.php with delRoomKickUser. Here "act" is "list" with a page,
        // and delRoomKickUser sends "del" with a tuid.
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("act", "list");
        params.put("page", page);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .getContactList("im-rc-roomKickUserLog.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);
    }

    /**
     * The observer comes first and the target uid second, the reverse of addFriend and delFriend.
     */
    public void delRoomKickUser(@NonNull ObserverCancelableImpl<String> callBack,String tuid) {
        if (callBack == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("act", "del");
        params.put("tuid", tuid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ContactListApi.class)
                .delRoomKick("im-rc-roomKickUserLog.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callBack);

    }
}
