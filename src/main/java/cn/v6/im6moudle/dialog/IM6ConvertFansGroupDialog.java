package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.event.IM6ConvertFansGroupSuccessEvent;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMConertToFansGroupViewModel;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

/**
 * Describe 转为粉丝群 询问Dialog
 */
public class IM6ConvertFansGroupDialog extends GroupAskDialog {

    private String gid;
    private IMConertToFansGroupViewModel viewModel;

    /**
     * The context must be an Activity that is also a ViewModelStoreOwner and a LifecycleOwner, or
     * the casts throw ClassCastException. The view model is scoped to that activity. Each new
     * instance replaces the activity's observers on that liveData with its own, and that observer
     * lives as long as the activity, not the dialog.
     */
    public IM6ConvertFansGroupDialog(@NonNull Context context, @NonNull String gid,@NonNull String groupName) {
        super(context, context.getResources().getString(R.string.are_you_sure_to_convert),
                context.getResources().getString(R.string.be_sure),
                context.getResources().getString(R.string.you_can_only_have_one_group));
        this.gid = gid;
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(IMConertToFansGroupViewModel.class);
        viewModel.liveData.removeObservers((LifecycleOwner) context);
        viewModel.liveData.observe((LifecycleOwner) context, bean -> {
            // On success, the code posts the event, opens the group chat, finishes the current
            // activity and then shows the toast.
            if (bean.viewStatus == viewModel.getVIEW_STATUS_NOMAL()) {
                V6RxBus.INSTANCE.postEvent(new IM6ConvertFansGroupSuccessEvent());
                IM6IntentUtils.startIM6GroupChat((Activity) context, gid, groupName);
                ((Activity) context).finish();
                ToastUtils.showToast( context.getResources().getString(R.string.this_group_has_converted_to_fans_group));
            } else if (!TextUtils.isEmpty(bean.errorMsg)) {
                ToastUtils.showToast(bean.errorMsg);
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog closes first; the result comes back through the observer registered in the
        // constructor.
        mRightButton.setOnClickListener(v -> {
            this.dismiss();
            if (viewModel != null) {
                viewModel.convertToFansGroup(gid);
            }
        });
    }


}
