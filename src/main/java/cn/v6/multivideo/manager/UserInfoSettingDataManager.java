/*
 * Process-wide cache of the option lists used by the user profile settings: age and height ranges,
 * area, education, income, marriage and work lists. The lists are fetched once over the network
 * with the stored encpass. Every getter first calls ensureLoaded, which starts a request while
 * nothing is cached, then returns the cached value or null. Until the asynchronous response
 * arrives the getters return null, so callers must handle null and may call again later.
 */
package cn.v6.multivideo.manager;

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
    /**
     * Created lazily in getInstance with a double check under the class lock.
     */
    private static UserInfoSettingDataManager instance;
    private MultiUserInfoSettingBean settingBean;

    public static UserInfoSettingDataManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoSettingDataManager.class) {
                if (instance == null) {
                    instance = new UserInfoSettingDataManager();
                }
            }
        }
        return instance;
    }

    private UserInfoSettingDataManager() {

    }

    private void loadSettings() {
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        // The response is delivered on the main thread, where settingBean is written.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiUserInfoSettingApi.class).getSettingInfo("videoLove-parameterList.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl(new RetrofitCallBack<MultiUserInfoSettingBean>() {
                    @Override
                    public void onSucceed(MultiUserInfoSettingBean multiUserInfoSettingBean) {
                        if (multiUserInfoSettingBean != null) {
                            // A null response leaves the cache empty, so the next getter call
                            // tries again.
                            settingBean = multiUserInfoSettingBean;
                        }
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
     * Called early to start the fetch so the getters are more likely to have data when first used.
     */
    public void init() {
        ensureLoaded();
    }

    private void ensureLoaded() {
        // No in-flight flag is kept, so each call made while the cache is empty starts its own
        // request.
        if (settingBean == null) loadSettings();
    }

    public MultiUserInfoSettingBean.AgeSectionBean getAgeSectionBean() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getAgeSection();
        return null;
    }

    public List<MultiUserInfoSettingBean.AreaListBean> getAreaList() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getAreaList();
        return null;
    }

    public List<MultiUserInfoSettingBean.EducationListBean> getEducationList() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getEducationList();
        return null;
    }

    public MultiUserInfoSettingBean.HeightSectionBean getHeightSection() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getHeightSection();
        return null;
    }

    public List<MultiUserInfoSettingBean.IncomeListBean> getIncomeList() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getIncomeList();
        return null;
    }

    public List<MultiUserInfoSettingBean.MarriageListBean> getMarriagelist() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getMarriageList();
        return null;
    }


    public List<MultiUserInfoSettingBean.WorkListBean> getWorkList() {
        ensureLoaded();
        if (settingBean != null) return settingBean.getWorkList();
        return null;
    }
}
