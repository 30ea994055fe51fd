/*
 * Shows the user's fan-badge auto-renewal entries in a list split into opened and closed groups,
 * and lets the user turn each one on or off. onCreate inflates and binds the layout, builds the
 * list and progress dialog, obtains the view model and subscribes to its two LiveData streams,
 * then asks for the list. This order matters because the observers and the dialog must exist
 * before any result arrives. Opening or closing an entry shows the progress dialog and calls the
 * view model. Either LiveData emission dismisses the dialog; the content stream refreshes the
 * adapter and the result stream shows a toast on failure.
 */
package cn.v6.garnetro.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.FansCardRenewalManagerAdapter;
import cn.v6.garnetro.user.bean.FansCardAutoRenewalInfoBean;
import cn.v6.garnetro.user.databinding.ActivityFansCardAutoRenewalManagerBinding;
import cn.v6.garnetro.user.viewmodel.FansCardAutoRenewalManagerViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 粉丝牌自动续费管理
 */
public class FansCardAutoRenewalManagerActivity extends BaseFragmentActivity {

    private ActivityFansCardAutoRenewalManagerBinding binding;
    private FansCardRenewalManagerAdapter adapter;
    private FansCardAutoRenewalManagerViewModel viewModel;
    private Dialog progressDialog;

   /* 生命周期 onCreate */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_fans_card_auto_renewal_manager, null);
        // The view is inflated with a null parent and bound before setContentView, so binding
        // refers to the same view tree that becomes the content.
        binding = DataBindingUtil.bind(inflate);
        setContentView(inflate);

        initView();
        // initViewModel must follow initView, because its observers use progressDialog and the
        // adapter created there. loadAutoRenewalInfo comes last so that viewModel is set and its
        // guard passes.
        initViewModel();
        loadAutoRenewalInfo();
    }

    private void initView() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "粉丝牌自动续费管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        adapter = new FansCardRenewalManagerAdapter();
        // Opening takes effect at once, while closing goes through a confirmation dialog first. In
        // both cases the progress dialog stays up until the view model posts to one of the
        // LiveData observed in initViewModel.
        adapter.setOnItemClickListener(new FansCardRenewalManagerAdapter.OnItemClickListener() {
            @Override
            public void onCloseClick(FansCardAutoRenewalInfoBean.AutoRenewalInfo autoRenewalInfo) {
                showCloseDialog(autoRenewalInfo);
            }

            @Override
            public void onOpenClick(FansCardAutoRenewalInfoBean.AutoRenewalInfo autoRenewalInfo) {
                if (autoRenewalInfo != null && viewModel != null) {
                    progressDialog.show();
                    viewModel.openAutoRenewal(autoRenewalInfo, FansCardAutoRenewalManagerActivity.this);
                }
            }
        });
        binding.recycleView.setAdapter(adapter);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = DialogUtils.createProgressDialog(this);
    }

    private void showCloseDialog(FansCardAutoRenewalInfoBean.AutoRenewalInfo autoRenewalInfo) {
        // Only the positive button sends the close request; the negative button leaves the entry
        // and the list unchanged.
        new DialogUtils(this).createConfirmDialog(210, getResources().getString(R.string.fans_card_auto_renewal_close), new DialogUtils.DialogListener() {
            @Override
            public void positive(int resCode) {
                if (autoRenewalInfo != null && viewModel != null) {
                    progressDialog.show();
                    viewModel.closeAutoRenewal(autoRenewalInfo, FansCardAutoRenewalManagerActivity.this);
                }
            }

            @Override
            public void negative(int resCode) {

            }
        }).show();
    }

    /**
     * 加载自动续费显示列表
     */
    private void loadAutoRenewalInfo() {
        if (viewModel != null) {
            viewModel.getAutoRenewalInfoList(this);
        }
    }

    /**
     * 初始化 ViewModel 同时订阅自动续费的展示列表
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FansCardAutoRenewalManagerViewModel.class);
        viewModel.getRenewalContentLD().observe(this, new Observer<FansCardAutoRenewalInfoBean.ContentBean>() {
            @Override
            public void onChanged(FansCardAutoRenewalInfoBean.ContentBean bean) {
                progressDialog.dismiss();
                if (adapter != null) {
                    // getOpenList is called on bean directly, so the view model is expected to
                    // post a non-null ContentBean. The adapter receives the opened and closed
                    // lists as two separate arguments.
                    adapter.setData(bean.getOpenList(), bean.getCloseList());
                }
            }
        });
        viewModel.getRequestResultLD().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                progressDialog.dismiss();
                // Only a false result shows the retry toast; a true result just dismisses the
                // dialog, and this observer never touches the adapter.
                if (!isSuccess) {
                    ToastUtils.showToast("请求失败了，稍后重试");
                }
            }
        });
    }
}
