/*
 * Shows the create-fans-group dialog at most once per calendar day on the private chat page.
 * showFansGroupDialog compares today's date with the one stored under "show_fans_group_dialog".
 * When they differ, it observes the IMCanCreateFansGroupViewModel result and then requests it. A
 * result allowing creation shows the dialog and stores today's date. The Builder must supply the
 * activity, lifecycle owner and ViewModel store owner, because they are used unchecked.
 */
package cn.v6.im6moudle.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.dialog.IMCreateFansGroupDialogFragment;
import cn.v6.im6moudle.utils.DateTimeUtils;
import cn.v6.im6moudle.viewmodel.IMCanCreateFansGroupViewModel;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

/**
 * Description: 粉丝群会话页面进行提醒
 */
public final class IMFansGroupRemindManager {

    private FragmentActivity activity;

    private LifecycleOwner lifecycleOwner;

    private IMCanCreateFansGroupViewModel viewModel;

    private ViewModelStoreOwner viewModelStoreOwner;

    /**
     * Builder values are copied as they are; any that were never set are null here.
     */
    private IMFansGroupRemindManager(Builder builder) {
        this.viewModelStoreOwner = builder.owner;
        this.lifecycleOwner = builder.lifecycleOwner;
        this.activity = builder.activity;
    }


    private void observeCanCreateFansGroup(){
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(IMCanCreateFansGroupViewModel.class);
        viewModel.liveData.observe(lifecycleOwner, imCanCreateFansGroupBean -> {
            // The dialog opens only when isCanCreate is 1. Otherwise no date is stored, so a later
            // call on the same day checks again.
            if(imCanCreateFansGroupBean!=null&& imCanCreateFansGroupBean.getIsCanCreate()==1){
                // 可以创建粉丝群，弹窗提示
                IMCreateFansGroupDialogFragment fragment = IMCreateFansGroupDialogFragment.newInstance();
                fragment.show(activity.getSupportFragmentManager(), "");
                // 保存当天
                SharedPreferencesUtils.put("show_fans_group_dialog",DateTimeUtils.getCurrentDate());

            }
        });
        // The request is made after observe is attached, so this observer receives the result.
        viewModel.canCreateFansGroup();
    }




    public void showFansGroupDialog(){
        String currDate = DateTimeUtils.getCurrentDate();
        // A missing key yields "", which counts like a different date and starts the check.
        String fistDate = (String) SharedPreferencesUtils.get(0, "show_fans_group_dialog","");
        if(TextUtils.isEmpty(fistDate)||!fistDate.equals(currDate)){
            //每天第一次进入私聊页面
            observeCanCreateFansGroup();
        }
    }

    public static class Builder {
        LifecycleOwner lifecycleOwner;
        ViewModelStoreOwner owner;
        FragmentActivity activity;

        public Builder activity(FragmentActivity val) {
            activity = val;
            return this;
        }

        public IMFansGroupRemindManager build() {
            return new IMFansGroupRemindManager(this);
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
