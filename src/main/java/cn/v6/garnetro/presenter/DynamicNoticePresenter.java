/*
 * Decides whether to show the new-dynamic bubble. It reads the "dynamic_cache" preferences, and if
 * a previous notice is marked unread it shows the cached picture with no network call. Otherwise
 * it asks GetNewDynamicEngine with the stored newid and, when logged in, the uid and encpass.
 * result() then either shows the bubble and records the notice as unread with its picture, or
 * hides the bubble. Engine errors go to HandleErrorUtils as a toast or error handling tied to the
 * activity.
 */
package cn.v6.garnetro.presenter;

import android.content.Context;

import cn.v6.garnetro.bean.NewDynamicInfoBean;
import cn.v6.garnetro.engine.GetNewDynamicEngine;
import cn.v6.garnetro.presenter.runnable.NewDynamicable;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * <p>Title:DynamicNoticePresenter</p>
 * <p>Description: 显示动态气泡</p>
 */
public class DynamicNoticePresenter implements GetNewDynamicEngine.CallBack {
    private GetNewDynamicEngine newDynamicEngine;
    private BaseFragmentActivity context;
    private NewDynamicable newDynamicable;

    /**
     * Lets a view be attached after the one-argument constructor. Every callback checks for null,
     * so a presenter with no listener still updates preferences.
     */
    public void setNewDynamicable(NewDynamicable newDynamicable) {
        this.newDynamicable = newDynamicable;
    }

    public DynamicNoticePresenter(BaseFragmentActivity context) {
        this.context = context;
        initEngine();
    }

    private void initEngine() {
        newDynamicEngine=new GetNewDynamicEngine(this);
    }

    @Override
    public void error(int code) {
        HandleErrorUtils.showErrorToast(code);
    }

    @Override
    public void handleErrorInfo(String code, String result) {
        HandleErrorUtils.handleErrorResult(code, result, context);
    }

    public DynamicNoticePresenter(BaseFragmentActivity context,NewDynamicable newDynamicable) {
        this.context = context;
        this.newDynamicable=newDynamicable;
        initEngine();
    }

    public void requestNewDynamicNotice() {

        // Defaults to true, so with nothing stored the first request goes to the network.
        Boolean isRead = (Boolean) SharedPreferencesUtils.get("dynamic_cache", Context.MODE_PRIVATE, "read", true);
        if (!isRead) {
            String pic = (String) SharedPreferencesUtils.get("dynamic_cache",Context.MODE_PRIVATE, "pic", "");
            if(newDynamicable != null){
                newDynamicable.showNewDynamicNoticeView(pic);
            }
        } else {
            // Defaults to "0" when no id has been stored.
            String newid = (String) SharedPreferencesUtils.get("dynamic_cache", Context.MODE_PRIVATE, "newid", "0");
            //新动态判断
            String uid = "";
            String encpass = "";
            // When logged out, uid and encpass stay empty strings and are sent as they are.
            if (UserInfoUtils.isLogin()) {
                uid = UserInfoUtils.getLoginUID();
                encpass = Provider.readEncpass();
            }
            newDynamicEngine.getNewDynamicInfo(uid, encpass,newid);
        }
    }

    @Override
    public void result(NewDynamicInfoBean newDynamicInfoBean) {
        // The engine's bean is dereferenced directly, so it must be non-null.
        if (newDynamicInfoBean.isNewNotice()) {
            if(newDynamicable != null){
                newDynamicable.showNewDynamicNoticeView(newDynamicInfoBean.getPic());
            }

            // Once read is false, later requestNewDynamicNotice calls show the cached picture
            // without the network until read is set back to true.
            SharedPreferencesUtils.put("dynamic_cache",Context.MODE_PRIVATE, "read", false);
            SharedPreferencesUtils.put("dynamic_cache",Context.MODE_PRIVATE, "pic", newDynamicInfoBean.getPic());
        } else {
            // No notice: the bubble is hidden and the preferences are left unchanged.
            if(newDynamicable != null){
                newDynamicable.hideNewDynamicNoticeView();
            }
        }
    }

}
