/*
 * Creates a fans group without a form. onCreate shows a progress dialog, attaches the view model
 * observer, and then requests creation only when a user is logged in; otherwise it shows "创建失败"
 * and finishes. On success the observer refreshes the group list, dismisses the dialog, finishes,
 * opens the group chat with the result's getErrorMsg() value, and posts
 * IM6CreateFansGroupSuccessEvent. On failure it dismisses the dialog and shows a toast only for a
 * non-empty message.
 */
package cn.v6.im6moudle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

/**
 * 直接创建粉丝团界面
 *
 */
@Route(path = "/im6/im_direct_create_fans_group_activity")
public class IM6DirectCreateFansGroupActivity extends BaseFragmentActivity {

    private IMCreateFansGroupViewModel viewModel;
    /**
     * Created and shown in onCreate before any request is sent. Both branches of the observer
     * dismiss it.
     */
    private Dialog progressDialog;

    private void createGroupIfLoggedIn() {
        if (UserInfoUtils.getLoginUserBean() != null) {
            viewModel.createFansGroup(String.valueOf(1));
        } else {
            ToastUtils.showToast("创建失败");
            finish();
        }
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(IMCreateFansGroupViewModel.class);
        viewModel.liveData.observe(this, baseResultBean -> {
            if (baseResultBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                UserRelationshipManager.getInstance().refreshGroupList();
                ToastUtils.showToast("创建成功！");
                progressDialog.dismiss();
                finish();
                IM6IntentUtils.startIM6GroupChat(this, baseResultBean.getErrorMsg(),"");
                V6RxBus.INSTANCE.postEvent(new IM6CreateFansGroupSuccessEvent());
            } else {
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(baseResultBean.getErrorMsg())) {
                    ToastUtils.showToast(baseResultBean.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        // viewModel is assigned inside observeViewModel, so this call must come before
        // createGroupIfLoggedIn, which uses viewModel.
        observeViewModel();
        createGroupIfLoggedIn();
    }
}
