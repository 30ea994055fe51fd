/*
 * Sends a remark change for a user through the use case and reports the result via a lazily
 * created LiveData. Both callbacks of modifyRmark read and post to modifyRemarkLiveData, so
 * callers must obtain it through getMutableLiveData before starting a request. releaseLiveData
 * drops that reference.
 */
package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.usecase.UserInfoUserCase;

import com.common.base.viewmodel.BaseViewModel;

public class UserInfoViewModel extends BaseViewModel {
    private UserInfoUserCase userInfoUseCase ;
    private MutableLiveData<ModifyRemarkResultBean> modifyRemarkLiveData;

    public UserInfoViewModel() {
        userInfoUseCase = obtainUseCase(UserInfoUserCase.class);
    }

    /**
     * Creates the LiveData on first use and returns the same instance afterwards. After
     * releaseLiveData, the next call builds a fresh one.
     */
    public MutableLiveData<ModifyRemarkResultBean> getMutableLiveData() {
        if (modifyRemarkLiveData == null) {
            modifyRemarkLiveData = new MutableLiveData<>();
        }
        return modifyRemarkLiveData;
    }
    public void modifyRmark(String fuid,String remark) {
        userInfoUseCase.modifyRmark(fuid,remark)
                .as(bindLifecycle())
                .subscribe(bean -> {
                            // Reuses the last posted bean if there is one, otherwise creates one.
                            // It then sets the normal status and takes the response content as the
                            // message.
                            ModifyRemarkResultBean resultBean = modifyRemarkLiveData.getValue();
                            if (resultBean == null) {
                                resultBean = new ModifyRemarkResultBean();
                            }
                            resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                            resultBean.message = (String) bean.getContent();
                            modifyRemarkLiveData.postValue(resultBean);
                        },
                        e -> {
                            // The error path mirrors success, but sets the error status and uses
                            // the throwable's message, which may be null.
                            ModifyRemarkResultBean resultBean = modifyRemarkLiveData.getValue();
                            if (resultBean == null) {
                                resultBean = new ModifyRemarkResultBean();
                            }
                            resultBean.viewStatus = getVIEW_STATUS_ERROR();
                            resultBean.message = e.getMessage();
                            modifyRemarkLiveData.postValue(resultBean);
                        });
    }


    public static class ModifyRemarkResultBean {
        public int viewStatus;
        public String message;
    }

    /**
     * Only clears the field. Observers of the old instance receive nothing further, because later
     * posts go to whatever getMutableLiveData creates next.
     */
    public void releaseLiveData() {
        if (modifyRemarkLiveData != null) {
            modifyRemarkLiveData = null;
        }
    }


}
