/*
 * Holds one process-wide, lazily fetched copy of the profile-setting dictionary from the server:
 * age and height sections plus area, education, income, marriage and work lists. init or any
 * getter starts a request while nothing is stored. The response is stored asynchronously on
 * success, so a getter called before it arrives returns null and a later call must ask again.
 * Failures are ignored, so the next getter simply requests again.
 */
package cn.v6.multivideo.utils;

import cn.v6.multivideo.bean.MultiUserInfoSettingBean;
import cn.v6.multivideo.request.api.MultiUserInfoSettingApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;

public class UserInfoSettingDataManager {

    private static UserInfoSettingDataManager instance;
    /**
     * Null until the first successful, non-null response. Once set, it is never cleared or
     * refreshed.
     */
    private MultiUserInfoSettingBean settingBean;

    private UserInfoSettingDataManager() {

    }

    public void init() {
        ensureSettingInfo();
    }

    /**
     * Only a stored bean stops a request, so calls made while one is in flight each start another.
     */
    private void ensureSettingInfo() {
        if(settingBean == null) {
            requestSettingInfo();
        }
    }

    /**
     * 请求个人资料设置数据字典
     */
    private void requestSettingInfo() {
        HashMap<String, String> requestParamMap = new HashMap<>();
        // The stored encpass identifies the user to the parameter-list endpoint.
        requestParamMap.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiUserInfoSettingApi.class)
                .getSettingInfo("videoLove-parameterList.php", requestParamMap)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserInfoSettingBean>() {
                    @Override
                    public void onSucceed(MultiUserInfoSettingBean bean) {
                        // A null body keeps any earlier bean. The empty error callbacks leave
                        // settingBean unchanged, so the next access retries.
                        if(bean != null) {
                            settingBean = bean;
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }

                    @Override
                    public void handleErrorInfo(String errorCode, String msg) {

                    }
                }));
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static UserInfoSettingDataManager getInstance() {
        if(instance == null) {
            synchronized (UserInfoSettingDataManager.class) {
                if(instance == null) {
                    instance = new UserInfoSettingDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter triggers a fetch when needed and returns null until data has arrived.
     */
    public  MultiUserInfoSettingBean.AgeSectionBean getAgeSectionBean() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getAgeSection() : null;
    }

    public  List<MultiUserInfoSettingBean.AreaListBean> getAreaList() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getAreaList() : null;
    }

    public  List<MultiUserInfoSettingBean.EducationListBean> getEducationList() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getEducationList() : null;
    }

    public  MultiUserInfoSettingBean.HeightSectionBean getHeightSection() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getHeightSection() : null;
    }

    public  List<MultiUserInfoSettingBean.IncomeListBean> getIncomeList() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getIncomeList() : null;
    }

    public  List<MultiUserInfoSettingBean.MarriageListBean> getMarriagelist() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getMarriageList() : null;
    }

    public  List<MultiUserInfoSettingBean.WorkListBean> getWorkList() {
        ensureSettingInfo();
        return settingBean != null ? settingBean.getWorkList() : null;
    }

}
