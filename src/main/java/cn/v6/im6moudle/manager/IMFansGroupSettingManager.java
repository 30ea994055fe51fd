/*
 * Switches fans-group attributes (corner badge, fan title, popularity ranking) through
 * IMFansGroupSettingViewModel and keeps the caller's AnchorGroupInfoBean in step. The constructor
 * starts observing the ViewModel, so build() needs the owner and lifecycle owner set.
 * switchFansGroupAttribute sends the request. A normal-status reply with content sets the matching
 * bean field to val, shows the content as a toast and posts an IM6ChangeAnchorInfoEvent carrying
 * the bean on V6RxBus. Any other status only shows its content.
 */
package cn.v6.im6moudle.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.viewmodel.IMFansGroupSettingViewModel;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;

/**
 * Description: 开启群人气值 粉丝头衔 群角标
 */
public class IMFansGroupSettingManager {
    /**
     * This is the same object the caller passed to the Builder, so the setters below change the
     * caller's bean directly.
     */
    private AnchorGroupInfoBean anchorGroupInfoBean;
    private ViewModelStoreOwner viewModelStoreOwner;
    private LifecycleOwner lifecycleOwner;
    private IMFansGroupSettingViewModel viewModel;

    private IMFansGroupSettingManager(Builder builder) {
        this.viewModelStoreOwner = builder.owner;
        this.lifecycleOwner = builder.lifecycleOwner;
        this.anchorGroupInfoBean = builder.anchorGroupInfoBean;
        // Observation starts here, which also creates viewModel; switchFansGroupAttribute depends
        // on it being set.
        observeSettingResult();
    }

    /**
     * 观察设置结果
     */
    private void observeSettingResult() {
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(IMFansGroupSettingViewModel.class);
        viewModel.liveData.observe(lifecycleOwner, iMSettingFestivalNotifyViewBean -> {
            // 响应 observe 事件
            if (iMSettingFestivalNotifyViewBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                // A normal reply with empty content skips the bean update, the toast and the
                // event.
                if (!TextUtils.isEmpty(iMSettingFestivalNotifyViewBean.getContent())) {
                    String act = iMSettingFestivalNotifyViewBean.getAct();
                    // val must be a decimal integer string; otherwise Integer.valueOf throws
                    // inside the observer.
                    int val = Integer.valueOf(iMSettingFestivalNotifyViewBean.getVal());
                    // An act other than the three known ones leaves the bean unchanged, but the
                    // toast and the event still go out.
                    if(act.equals("angle")){
                        // 角标
                        anchorGroupInfoBean.setAngle(val);
                    }else if(act.equals("roomadmin")){
                        // 粉丝头衔
                        anchorGroupInfoBean.setRoomadmin(val);
                    }else if(act.equals("fans")){
                         // 人气排行
                        anchorGroupInfoBean.setFans(val);
                    }
                    ToastUtils.showToast(iMSettingFestivalNotifyViewBean.getContent());
                    // 发送修改通知
                    postAnchorInfoChange();
                }
            } else {
                if (!TextUtils.isEmpty(iMSettingFestivalNotifyViewBean.getContent())) {
                    ToastUtils.showToast(iMSettingFestivalNotifyViewBean.getContent());
                }
            }
        });
    }


    private void postAnchorInfoChange(){
        IM6ChangeAnchorInfoEvent iM6ChangeAnchorInfoEvent = new IM6ChangeAnchorInfoEvent();
        // The event carries the same bean instance, now updated, rather than a copy.
        iM6ChangeAnchorInfoEvent.setmAchorGroupInfoBean(anchorGroupInfoBean);
        V6RxBus.INSTANCE.postEvent(iM6ChangeAnchorInfoEvent);
    }

    /**
     * @param act           具体粉丝属性操作
     *                      angle 角标
     *                      roomadmin 粉丝头衔
     *                      fans 人气排行
     * @param val:          值
     * @param actionFromTo: 开始，结束
     */
    public void switchFansGroupAttribute(@NonNull String act, @NonNull String val, @NonNull String actionFromTo) {
        // The outcome arrives asynchronously through the observer set up in the constructor.
        viewModel.setFansGroupAttribute(act, val, actionFromTo);
    }

    public static class Builder {
        LifecycleOwner lifecycleOwner;
        ViewModelStoreOwner owner;
        AnchorGroupInfoBean anchorGroupInfoBean;

        public Builder anchorGroupInfoBean(AnchorGroupInfoBean val) {
            anchorGroupInfoBean = val;
            return this;
        }

        public IMFansGroupSettingManager build() {
            return new IMFansGroupSettingManager(this);
        }

        public Builder lifecycleOwner(LifecycleOwner val) {
            lifecycleOwner = val;
            return this;
        }

        public Builder owner(ViewModelStoreOwner val) {
            owner = val;
            return this;
        }

    }
}
