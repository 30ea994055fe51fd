/*
 * Shows the message and group alias held in the group no-in result of GroupCallViewModel, with a
 * button that closes the dialog, a button that applies to join that group, and a tappable alias
 * that opens the group's detail page. The constructor stores activity and lifecycleOwner first,
 * then binds the views, subscribes applyResultObserver to the view model's apply result, wires the
 * clicks and fills the text. A successful apply reply shows a toast and closes the dialog, and
 * failures go to HandleErrorUtils. dismiss detaches the observer.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GroupCallNPMsgBean;
import cn.v6.garnetro.v6library.bean.VmHttpContentBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.viewmodel.GroupCallViewModel;

public class GroupCallNoInDialog extends AutoDismissDialog {


    private LifecycleOwner lifecycleOwner;
    private Activity activity;
    private TextView contentView;
    private TextView groupAliasView;
    private TextView knownButton;
    private TextView applyButton;
    private GroupCallViewModel viewModel;
    /**
     * Created as a field initializer, so it exists before the constructor runs. The used flag
     * stops the same LiveData value from being handled twice.
     */
    private Observer<VmHttpContentBean<String>> applyResultObserver = new Observer<VmHttpContentBean<String>>() {
        @Override
        public void onChanged(VmHttpContentBean<String> vm) {
            if (!vm.isUsed()) {
                vm.setUsed(true);
                if (vm.isSuccess()) {
                    ToastUtils.showToast(vm.getContent());
                    dismiss();
                } else if (vm.isServerException()) {
                    // Server-side failures pass their flag and message, and other failures pass
                    // the exception to a separate handler.
                    HandleErrorUtils.handleErrorResult(vm.getFlag(), vm.getMsg(), activity);
                } else {
                    HandleErrorUtils.showSystemErrorByRetrofit(vm.getException(), activity);
                }
            }
        }
    };

    public GroupCallNoInDialog(Activity activity, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super(activity, R.style.CommonEvent_NoTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both fields must be set before observeViewModel, which observes with lifecycleOwner, and
        // before any click sends a request.
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // Touches outside the dialog close it.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_group_no_in);
        initView();
        observeViewModel(viewModelStoreOwner);
        initListener();
        showIfActivityRunning();
    }

    private void initListener() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCallNPMsgBean.GroupCallNoPermissionBean value = viewModel.getGroupNoInResult().getValue();
                // With no data, nothing is sent; otherwise the dialog stays open until
                // applyResultObserver handles the reply.
                if (value != null) {
                    viewModel.applyJoinGroup(lifecycleOwner, value.gid);
                }
            }
        });
        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        groupAliasView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCallNPMsgBean.GroupCallNoPermissionBean value = viewModel.getGroupNoInResult().getValue();
                // Nothing is opened when no group data is present.
                if (value != null) {
                    IM6IntentUtils.startGroupDetailPage(activity, value.gid, value.groupAlias);
                }
            }
        });
    }

    private void initView() {
        contentView = findViewById(R.id.id_group_content);
        groupAliasView = findViewById(R.id.id_group_alias);
        knownButton = findViewById(R.id.id_group_lb);
        applyButton = findViewById(R.id.id_group_rb);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // applyResultObserver is never null, so only the view model needs checking.
        if (viewModel != null) {
            viewModel.getApplyResult().removeObserver(applyResultObserver);
        }
    }

    /**
     * Only affects later applyJoinGroup calls; the observer registered in the constructor stays
     * bound to the original owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    private void observeViewModel(ViewModelStoreOwner storeOwner) {
        // The guard makes sure the view model is fetched and observed only once.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(storeOwner).get(GroupCallViewModel.class);
            viewModel.getApplyResult().observe(lifecycleOwner, applyResultObserver);
        }
    }

    /**
     * Without data, only the two button labels are set.
     */
    private void showIfActivityRunning() {
        GroupCallNPMsgBean.GroupCallNoPermissionBean value = viewModel.getGroupNoInResult().getValue();
        if (value != null) {
            contentView.setText(value.msg);

            String alias = "群[" + value.groupAlias + "]  ";
            String str = alias + "详细资料>";
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // Example: the alias "abc" gives "群[abc]  详细资料>", so index is 8 and the color runs
            // from there to the end. indexOf finds the first match, so an alias that contains the
            // suffix text would move the start of the span into the alias.
            int index = str.indexOf("详细资料>");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF4C3F")), index, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupAliasView.setText(builder);
        }
        knownButton.setText("我知道了");
        applyButton.setText("申请加入");
    }
}
