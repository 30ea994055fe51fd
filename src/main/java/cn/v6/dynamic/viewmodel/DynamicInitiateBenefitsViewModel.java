/*
 * Drives three benefit-related requests: fetching the configuration, starting a benefit with
 * lottery details, and fetching the winners of a lottery. Each request has its own live event and
 * result bean, seeded in the instance initializer. A call reads that bean, returns without a
 * request if it is null, fills it on success or error, and posts the same instance again. On
 * failure a ServerException's error code goes into flag, and errorMsg takes the throwable's
 * message.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.bean.DynamicInitiateBenefitsBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsConfigBean;
import cn.v6.dynamic.bean.DynamicLotteryAwardUser;
import cn.v6.dynamic.usecase.DynamicInitiateBenefitsUseCase;
import cn.v6.garnetro.v6library.network.ServerException;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import java.util.List;

/**
 * 发福利
 */

public class DynamicInitiateBenefitsViewModel extends BaseViewModel {

    /**
     * Obtained in the initializer, before any of the calls below can run.
     */
    private DynamicInitiateBenefitsUseCase benefitsUseCase;
    /**
     * Each event carries a single mutable bean, so fields set by an earlier call stay until a
     * later call overwrites them.
     */
    public V6SingleLiveEvent<InitiBenefitsConfigResult> configLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<InitiBenefitsResult> liveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<InitiBenefitsAwardUsersResult> awardUserLiveData = new V6SingleLiveEvent<>();

    {
        benefitsUseCase = obtainUseCase(DynamicInitiateBenefitsUseCase.class);
        configLiveData.setValue(new InitiBenefitsConfigResult());
        liveData.setValue(new InitiBenefitsResult());
        awardUserLiveData.setValue(new InitiBenefitsAwardUsersResult());
    }

    /**
     * 获取中奖列表
     */
    public void getAwardUsers(String uid, String lotteryId) {
        // This is the same bean as on the last call, so a failure keeps the winners from an
        // earlier success.
        InitiBenefitsAwardUsersResult resultBean = awardUserLiveData.getValue();
        if (resultBean == null) {
            return;
        }
        benefitsUseCase.getAwardUsers(uid, lotteryId)
                .as(bindLifecycle())
                .subscribe(awardUsers -> {
                    resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    // Only the winner list is kept from the response content.
                    resultBean.awardUsers = awardUsers.getContent().getAwardUser();
                    resultBean.flag = awardUsers.getFlag();
                    awardUserLiveData.postValue(resultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        resultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    resultBean.viewStatus = getVIEW_STATUS_ERROR();
                    resultBean.errorMsg = throwable.getMessage();
                    awardUserLiveData.postValue(resultBean);
                });
    }


    /**
     * 获取发福利配置
     */
    public void getInitiateBenefitsConfig() {
        // A failure leaves configBean as it was, so the view can still read the last configuration
        // that loaded.
        InitiBenefitsConfigResult resultBean = configLiveData.getValue();
        if (resultBean == null) {
            return;
        }
        benefitsUseCase.getInitiateBenefitsConfig()
                .as(bindLifecycle())
                .subscribe(configBean -> {
                    resultBean.configBean = configBean.getContent();
                    resultBean.flag = configBean.getFlag();
                    resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    configLiveData.postValue(resultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        resultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    resultBean.viewStatus = getVIEW_STATUS_ERROR();
                    resultBean.errorMsg = throwable.getMessage();
                    configLiveData.postValue(resultBean);
                });
    }

    /**
     * 发福利
     */
    public void initiateBenefits(String platform, String rid, String type, String price, String lotteryInfo) {
        InitiBenefitsResult resultBean = liveData.getValue();
        if (resultBean == null) {
            return;
        }
        // The two fixed arguments "0" and "" are sent on every call; the other five come from the
        // caller.
        benefitsUseCase.initiateBenefitsConfig(platform, rid, type, price, "0", "", lotteryInfo)
                .as(bindLifecycle())
                .subscribe(bean -> {
                    resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    resultBean.lotteriesResult = bean.getContent();
                    resultBean.flag = bean.getFlag();
                    liveData.postValue(resultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        resultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    resultBean.viewStatus = getVIEW_STATUS_ERROR();
                    resultBean.errorMsg = throwable.getMessage();
                    liveData.postValue(resultBean);
                });
    }

    /**
     * Configuration result; configBean is the response content and keeps its last value after an
     * error.
     */
    public static class InitiBenefitsConfigResult {
        public int viewStatus;
        public String errorMsg;//错误信息
        public String flag;
        public DynamicInitiateBenefitsConfigBean configBean;
    }

    /**
     * Result of starting a benefit; lotteriesResult is the response content.
     */
    public static class InitiBenefitsResult {
        public int viewStatus;
        public String errorMsg;//错误信息
        public String flag;
        public DynamicInitiateBenefitsBean lotteriesResult;
    }

    /**
     * awardUsers comes from the content's winner list and is null until the first success sets it.
     */
    public static class InitiBenefitsAwardUsersResult {
        public int viewStatus;
        public String errorMsg;//错误信息
        public String flag;
        public List<DynamicLotteryAwardUser> awardUsers;
    }
}
