/*
 * A single shared instance caches the signed-in user's contacts in four maps: friends, followed
 * users and the blacklist keyed by uid, and groups keyed by gid. Each map has a status that
 * records whether its last fetch succeeded. Asynchronous requests fill the maps: each success
 * callback clears its map, refills it, sets the status and posts events through EventManager. The
 * friend and group callbacks also push entries into RongIM's caches. The relation queries only
 * read the maps, so a uid reads as a stranger until the matching list has loaded. The mutating
 * actions send a request and then re-fetch the affected lists.
 */
package cn.v6.im6moudle.manager;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupListBean;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupListEvent;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.im6moudle.request.FocusRequest;
import cn.v6.im6moudle.request.IMGroupListRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRelationshipManager {

    /**
     * Relation codes returned by getRelation, compared as strings; FRIEND is "1" and FOCUS is "2",
     * so their numeric order does not follow declaration order.
     */
    public static final String STRANGER = "0";
    public static final String FOCUS = "2";
    public static final String FRIEND = "1";
    public static final String GROUP = "3";
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static UserRelationshipManager instance;
    private static String logTag = "UserRelationshipManager";
    /**
     * Keyed by ContactUserBean.getUid(). Each successful refresh rebuilds it in place, and the
     * getters hand out this same object, so holders see later refreshes.
     */
    private Map<String, ContactBean.ContactUserBean> contactFriendsBeanMap;
    private Map<String, ContactBean.ContactUserBean> contactFocusBeanMap;
    private Map<String, ContactBean.ContactUserBean> contactBlackListBeanMap;
    /**
     * Keyed by GroupInfoBean.getGid(); rebuilt in place by refreshGroupList.
     */
    private Map<String, GroupInfoBean> contactGroupBeanMap;


    /**
     * Each list starts as NOT_INIT. Its refresh callback sets INIT_SUCCESS or INIT_FAILED, and the
     * public setters can overwrite the value at any time.
     */
    private ContactInitStatus friendInitStatus = ContactInitStatus.NOT_INIT;
    private ContactInitStatus focusInitStatus = ContactInitStatus.NOT_INIT;
    private ContactInitStatus blackInitStatus = ContactInitStatus.NOT_INIT;
    private ContactInitStatus groupInitStatus = ContactInitStatus.NOT_INIT;

    /**
     * Creates all four maps empty, so lookups made before any refresh return false, null or
     * STRANGER instead of failing.
     */
    private UserRelationshipManager() {
        contactFriendsBeanMap = new HashMap<>();
        contactFocusBeanMap = new HashMap<>();
        contactBlackListBeanMap = new HashMap<>();
        contactGroupBeanMap = new HashMap<>();
        if (null == contactFocusBeanMap) {
            contactFocusBeanMap = new HashMap<>();
        }
        if (null == contactFriendsBeanMap) {
            contactFriendsBeanMap = new HashMap<>();
        }
        if (null == contactBlackListBeanMap) {
            contactBlackListBeanMap = new HashMap<>();
        }
        if (null == contactGroupBeanMap) {
            contactGroupBeanMap = new HashMap<>();
        }
    }


    /**
     * 获取该类实例
     */
    public static UserRelationshipManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // instance when two threads both passed the outer check.
        if (null == instance) {
            synchronized (UserRelationshipManager.class) {
                if (null == instance) {
                    instance = new UserRelationshipManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加黑名单
     */
    public void addBlacklist(@NonNull final Activity activity, @NonNull final String uid) {
        // On success, drops the private RongIM conversation with uid, then calls initContactList,
        // which re-fetches all four lists rather than only the blacklist.
        ContactListRequest request = new ContactListRequest();
        request.addBlackList(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String response) {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, uid, null);
                //并刷新黑名单列表
                getInstance().initContactList();
            }

            // Both error callbacks are empty, so a failed request leaves the caches and statuses
            // unchanged.
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
    }

    /**
     * 加好友
     */
    public void addNewFriend(@Nullable final Activity activity, @NonNull final String uid) {
        // activity may be null; it is only handed back as the show activity.
        new ContactListRequest().addFriend(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String response) {
                // Shows the server's response text. The friend map is not refreshed here, so the
                // new friend appears only after a later refreshFriendList.
                ToastUtils.showToast(response);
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

    /**
     * 取消用户拉黑
     *
     * @param uid 标识用户的id
     */
    public void cancelBlack(@NonNull final Activity activity, @NonNull String uid) {
        // Success re-fetches only the blacklist, and that refresh posts CloseLoadingDialogEvent
        // itself. Both failure paths post the event directly, so a loading dialog is closed on
        // every outcome.
        new ContactListRequest().deleteBlackList(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                refreshBlackList();
            }

            @Override
            public void error(Throwable e) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
            }
        }));
    }

    /**
     * 取消关注
     *
     * @param uid 标识用户的id
     */
    public void cancelFocus(@NonNull final Activity activity, @NonNull String uid) {
        // Follows the same pattern as cancelBlack, but re-fetches the focus list.
        new FocusRequest().cancelFocus(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                refreshFocusList();
            }

            @Override
            public void error(Throwable e) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
            }
        }));
    }

    /**
     * Returns the live map rather than a copy; changes made through it affect isBlack and the
     * other lookups.
     */
    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactBlackListBeanMap() {
        return contactBlackListBeanMap;
    }

    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactFocusBeanMap() {
        return contactFocusBeanMap;
    }

    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactFriendsBeanMap() {
        return contactFriendsBeanMap;
    }

    @Nullable
    public Map<String, GroupInfoBean> getContactGroupBeanMap() {
        return contactGroupBeanMap;
    }

    /**
     * 通过uid在关注列表中获取用户信息
     */
    @Nullable
    public ContactBean.ContactUserBean getFocusUserBeanByUid(String uid) {
        // Returns null both when the uid is not followed and when the focus list has not loaded
        // yet.
        if (contactFocusBeanMap == null) return null;
        return contactFocusBeanMap.get(uid);
    }

    /**
     * 通过uid在好友列表中获取用户信息
     */
    @Nullable
    public ContactBean.ContactUserBean getFriendUserBeanByUid(String uid) {
        if (contactFriendsBeanMap == null) return null;
        return contactFriendsBeanMap.get(uid);
    }

    /**
     * 通过gid在群列表中获取群信息
     */
    @Nullable
    public GroupInfoBean getGroupBeanByUid(String gid) {
        // Takes a group id (gid), looked up in the group map despite the method name.
        if (contactGroupBeanMap == null) return null;
        return contactGroupBeanMap.get(gid);
    }

    /**
     * 获取与uid的关系
     */
    public String getRelation(String uid) {

        // Checks run in priority order. A uid that is both a friend and followed returns FRIEND,
        // and an id that is also a group key returns GROUP only if it is in neither of the first
        // two maps. The blacklist is not consulted, so a blacklisted uid with no other entry
        // returns STRANGER.
        if (null != contactFriendsBeanMap && contactFriendsBeanMap.containsKey(uid)) {
            return FRIEND;
        }
        if (null != contactFocusBeanMap && contactFocusBeanMap.containsKey(uid)) {
            return FOCUS;
        }
        if (null != contactGroupBeanMap && contactGroupBeanMap.containsKey(uid)) {
            return GROUP;
        }
        return STRANGER;
    }


    /**
     * Starts four independent requests that may complete in any order. Each callback touches only
     * its own map and status, and the friend, focus and blacklist successes each call
     * IMDataManager.initData, so one call here can trigger it up to three times.
     */
    public void initContactList() {
        LogUtils.e(logTag, "initContactList===");
        refreshFriendList();
        refreshFocusList();
        refreshBlackList();
        refreshGroupList();
    }

    /**
     * 判断用户是否在黑名单中
     */
    public boolean isBlack(String uid) {

        // Reads the map directly with no null check, relying on the constructor having created it.
        boolean isBlack = contactBlackListBeanMap.containsKey(uid);

        LogUtils.w(RongYunManager.TAG, uid + " = uid   黑名单中: " + isBlack);
        return isBlack;
    }

    /**
     * 判断用户是否是关注
     */
    public boolean isFocus(String uid) {
        if (contactFocusBeanMap == null) return false;
        return contactFocusBeanMap.containsKey(uid);
    }

    /**
     * 判断用户是否是好友
     */
    public boolean isFriend(String uid) {
        if (contactFriendsBeanMap == null) return false;
        return contactFriendsBeanMap.containsKey(uid);
    }

    /**
     * 判断是否是群
     */
    public boolean isGroup(String uid) {
        // Logs the lookup result under the RongYunManager tag before returning it.
        if (contactGroupBeanMap == null) {
            LogUtils.e(RongYunManager.TAG, "FriendConversationListFragment----shouldFilterConversation---contactGroupBeanMap==false");
            return false;
        } else {
            LogUtils.e(RongYunManager.TAG, "FriendConversationListFragment----shouldFilterConversation---contactGroupBeanMap==" + contactGroupBeanMap.containsKey(uid));
            return contactGroupBeanMap.containsKey(uid);
        }
    }

    /**
     * 是否有关系
     */
    public boolean isHasUserRelation(String uid) {

        // Counts only friends and followed users; unlike getRelation, group membership does not
        // count as a relation here.
        boolean isRelation = isFriend(uid) || isFocus(uid);

        LogUtils.d(RongYunManager.TAG, uid + " = uid   是否有用户关系: " + isRelation);


        return isRelation;
    }

    public boolean isStrangerRelationship(String uid) {
        // True only when the uid is in none of the friend, focus or group maps, including a uid
        // that is only blacklisted.
        return getRelation(uid).equals(STRANGER);
    }

    /**
     * 刷新黑名单列表
     */
    public void refreshBlackList() {
        // getBlackListAll takes no callback, so the result reaches this class only through the
        // callback set on the request just before the fetch starts.
        ContactListRequest request = new ContactListRequest();
        ObserverCancelableImpl<ContactBean> impl = new ObserverCancelableImpl<>(new RetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean response) {
                // Closes any loading dialog, marks success, then replaces the map wholesale. For
                // example, a previous map {A, C} and a server list [A, B] give {A, B}, dropping C.
                // A uid listed twice keeps its later entry, and a null or empty list leaves the
                // map empty.
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshBlackList===onSucceed");
                blackInitStatus = ContactInitStatus.INIT_SUCCESS;
                if (contactBlackListBeanMap != null) {
                    contactBlackListBeanMap.clear();
                }
                List<ContactBean.ContactUserBean> contactUserBeanList = response.getList();
                if ((contactUserBeanList != null) && (!contactUserBeanList.isEmpty())) {
                    for (ContactBean.ContactUserBean contactUserBean : contactUserBeanList) {
                        contactBlackListBeanMap.put(contactUserBean.getUid(), contactUserBean);
                    }
                }
                // BlacklistEvent "add" is posted after every successful refresh, including the one
                // that follows cancelBlack.
                EventManager.getDefault().nodifyObservers(new BlacklistEvent("add"), "add");
                // Runs after the map has been rebuilt.
                IMDataManager.getInstance().initData();
            }

            @Override
            public void error(Throwable e) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshBlackList===error");
                // On failure the map keeps its previous contents; only the status changes.
                blackInitStatus = ContactInitStatus.INIT_FAILED;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshBlackList===handleErrorInfo");
                blackInitStatus = ContactInitStatus.INIT_FAILED;
            }
        });
        request.setContactBlackListCallBack(impl);
        request.getBlackListAll();
    }


    /**
     * 刷新关注列表
     */
    public void refreshFocusList() {
        ContactListRequest request = new ContactListRequest();
        ObserverCancelableImpl<ContactBean> impl = new ObserverCancelableImpl<>(new RetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean response) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFocusList===onSucceed");
                focusInitStatus = ContactInitStatus.INIT_SUCCESS;
                if (contactFocusBeanMap != null) {
                    contactFocusBeanMap.clear();
                }
                List<ContactBean.ContactUserBean> contactUserBeanList = response.getList();
                if ((contactUserBeanList != null) && (!contactUserBeanList.isEmpty())) {
                    for (ContactBean.ContactUserBean contactUserBean : contactUserBeanList) {
                        contactFocusBeanMap.put(contactUserBean.getUid(), contactUserBean);
                    }
                }
                EventManager.getDefault().nodifyObservers(new FocusEvent(), null);
                IMDataManager.getInstance().initData();
            }

            @Override
            public void error(Throwable e) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFocusList===error");
                focusInitStatus = ContactInitStatus.INIT_FAILED;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFocusList===handleErrorInfo");
                focusInitStatus = ContactInitStatus.INIT_FAILED;
            }
        });
        request.setContactFocusListCallBack(impl);
        // The focus list is requested with list type "fans", while the friend list uses "friend".
        request.getContactListAll("fans");

    }


    /**
     * 刷新好友列表
     */
    public void refreshFriendList() {
        // Passes a null activity, so a server error reaches HandleErrorUtils without an activity.
        refreshFriendList(null);
    }

    public void refreshGroupList() {
        // Unlike the other refreshes, the group callbacks post no CloseLoadingDialogEvent and do
        // not call IMDataManager.initData.
        new IMGroupListRequest().getGroupList("1", "1", new ObserverCancelableImpl<>(new RetrofitCallBack<GroupListBean>() {
            @Override
            public void onSucceed(GroupListBean bean) {
                // The status is set and the map cleared before the null check. A null bean
                // therefore leaves an empty map marked INIT_SUCCESS, and no GroupListEvent is
                // posted.
                groupInitStatus = ContactInitStatus.INIT_SUCCESS;
                if (contactGroupBeanMap != null) {
                    contactGroupBeanMap.clear();
                }
                if (bean != null) {
                    List<GroupInfoBean> list = bean.getList();
                    if (list != null && !list.isEmpty()) {
                        for (GroupInfoBean groupInfoBean : list) {
                            contactGroupBeanMap.put(groupInfoBean.getGid(), groupInfoBean);
                            // Also pushes each group into RongIM's group cache, with the name
                            // format built by refreshGroupCache.
                            refreshGroupCache(groupInfoBean);
                        }
                    }
                    EventManager.getDefault().nodifyObservers(new GroupListEvent(), null);
                }
            }

            @Override
            public void error(Throwable e) {
                groupInitStatus = ContactInitStatus.INIT_FAILED;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                groupInitStatus = ContactInitStatus.INIT_FAILED;
            }
        }));
    }


    /**
     * These setters change a status without fetching anything; the next refresh callback
     * overwrites the value again.
     */
    public void setContactBlackInitStatus(ContactInitStatus blackInitStatus) {
        this.blackInitStatus = blackInitStatus;
    }

    public void setContactFocusInitStatus(ContactInitStatus focusInitStatus) {
        this.focusInitStatus = focusInitStatus;
    }

    public void setContactFriendInitStatus(ContactInitStatus friendInitStatus) {
        this.friendInitStatus = friendInitStatus;
    }

    public void setContactGroupInitStatus(ContactInitStatus groupInitStatus) {
        this.groupInitStatus = groupInitStatus;
    }

    /**
     * activity is used only to report server errors through HandleErrorUtils; may be null.
     */
    public void refreshFriendList(final Activity activity) {
        ContactListRequest request = new ContactListRequest();
        ObserverCancelableImpl<ContactBean> impl = new ObserverCancelableImpl<>(new RetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean response) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFriendList===onSucceed");
                friendInitStatus = ContactInitStatus.INIT_SUCCESS;
                if (contactFriendsBeanMap != null) {
                    contactFriendsBeanMap.clear();
                }
                List<ContactBean.ContactUserBean> contactUserBeanList = response.getList();
                if ((contactUserBeanList != null) && (!contactUserBeanList.isEmpty())) {
                    for (ContactBean.ContactUserBean contactUserBean : contactUserBeanList) {
                        LogUtils.e(logTag, "refreshFriendList===contactUserBean.getUid()===" + contactUserBean.getUid());
                        contactFriendsBeanMap.put(contactUserBean.getUid(), contactUserBean);
                        // Keeps RongIM's cached name and portrait for each friend in line with the
                        // alias and picuser from this list.
                        refreshUserCache(contactUserBean);
                    }
                }
                // FriendRelationChangedEvent "agree" is posted after every successful friend
                // refresh, whatever triggered it.
                EventManager.getDefault().nodifyObservers(new FriendRelationChangedEvent("agree"), null);
                IMDataManager.getInstance().initData();
            }

            @Override
            public void error(Throwable e) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFriendList===error");
                friendInitStatus = ContactInitStatus.INIT_FAILED;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                LogUtils.e(logTag, "refreshFriendList===handleErrorInfo");
                friendInitStatus = ContactInitStatus.INIT_FAILED;
                // Only this list's error path forwards the code and message to HandleErrorUtils;
                // the other refreshes just log and mark failure.
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        });
        request.setContactFriendsListCallBack(impl);
        request.getContactListAll("friend");

    }

    /**
     * These package-private getters expose the statuses to other classes in this package.
     */
    ContactInitStatus getContactFocusInitStatus() {
        return focusInitStatus;
    }

    ContactInitStatus getContactFriendInitStatus() {
        return friendInitStatus;
    }

    ContactInitStatus getContactGroupInitStatus() {
        return groupInitStatus;
    }

    ContactInitStatus getContactBlackInitStatus() {
        return blackInitStatus;
    }


    /**
     * A portrait Uri is built only when GPic is non-null; otherwise RongIM gets a null portrait.
     */
    private void refreshGroupCache(GroupInfoBean groupInfoBean) {
        Uri uri = null;
        if (groupInfoBean.getGPic() != null) {
            uri = Uri.parse(groupInfoBean.getGPic());
        }
        String groupName = groupInfoBean.getGName();
        // Appends "&&%%" plus the gid unless the gid is "0". For example, gid "123" with name
        // "Fans" gives "Fans&&%%123", while gid "0" keeps "Fans".
        if (!"0".equals(groupInfoBean.getGid())) {
            groupName += "&&%%" + groupInfoBean.getGid();
        }
        Group groupInfo = new Group(groupInfoBean.getGid(), groupName, uri);
        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
    }

    //刷新融云用户信息缓存
    private void refreshUserCache(ContactBean.ContactUserBean bean) {
        // A null bean is skipped; otherwise RongIM's UserInfo is built from uid, alias and an
        // optional picuser Uri.
        if (bean == null) {
            return;
        }
        Uri uri = null;
        if (bean.getPicuser() != null) {
            uri = Uri.parse(bean.getPicuser());
        }
        UserInfo userInfo = new UserInfo(bean.getUid(), bean.getAlias(), uri);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }


    /**
     * Tracks each list's last fetch: NOT_INIT before any callback, then INIT_SUCCESS or
     * INIT_FAILED from the most recent result.
     */
    public enum ContactInitStatus {
        NOT_INIT, INIT_FAILED, INIT_SUCCESS
    }
}
