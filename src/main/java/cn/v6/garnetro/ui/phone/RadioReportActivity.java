/*
 * A report screen. It loads report reasons into a two-column grid through the presenter and
 * remembers the reason the adapter says was chosen. On confirm it sends the target uid, reason id
 * and source to the presenter. It relies on setContentView() running before initData(), and
 * initData() before initListener(). The views, then the adapter, must exist in that order.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ReportAdapter;
import cn.v6.garnetro.bean.ReportTypeBean;
import cn.v6.garnetro.interfaces.RadioReportInterface;
import cn.v6.garnetro.presenter.RadioReportPresenter;
import cn.v6.garnetro.v6library.base.BaseActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

/**
 * 电台主页举报界面
 */
public class RadioReportActivity extends BaseActivity implements View.OnClickListener, RadioReportInterface.IRadioPeportView, ReportAdapter.ReportCallback {
    private RelativeLayout backLayout;
    private TextView affirmReportText;
    private RecyclerView reasonRecyclerView;
    private ReportAdapter reportAdapter;
    private GridLayoutManager layoutManager;

    private RadioReportInterface.IRadioReportPresenter presenter;
    /**
     * Null until the adapter calls selectReportTypeID; the confirm button checks it first.
     */
    private String selectedReportId;
    /**
     * Source tag from the launching screen, passed through unchanged to uploadReport.
     */
    private String from;
    private String targetUid;
    private MyLoadingProrgessBar loadingBar;

    private void bindViews() {
        backLayout = findViewById(R.id.rl_common_trans_back);
        affirmReportText = findViewById(R.id.tv_affirm_report);
        reasonRecyclerView = findViewById(R.id.rv_report_reason);

        loadingBar = findViewById(R.id.pb_loading);

    }

    /**
     * Null-checked so the loading calls stay harmless if the layout has no pb_loading.
     */
    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches for a result: the caller gets requestCode back in onActivityResult, and the source
     * and target uid travel as extras.
     */
    public static void startSelf(Activity activity, String from, String tuid, int requestCode) {
        Intent intent = new Intent(activity, RadioReportActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("tuid", tuid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void error(int errorLevel) {
        // Every failure path hides the loading bar first, so it never stays stuck after a failed
        // upload.
        hideLoading();
        showErrorToast(errorLevel);
    }

    @Override
    public void handErrorInfo(String code, String msg) {
        hideLoading();
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    @Override
    protected void initData() {
        // Either extra may be null; targetUid is only checked when the user confirms.
        from = getIntent().getStringExtra("from");
        targetUid = getIntent().getStringExtra("tuid");

        presenter = new RadioReportPresenter(this);

        reportAdapter = new ReportAdapter(this);
        // Two columns of reasons.
        layoutManager = new GridLayoutManager(this, 2);
        reasonRecyclerView.setLayoutManager(layoutManager);
        reasonRecyclerView.setAdapter(reportAdapter);

        // Sent after the adapter is attached, so loadReportTypeOk always has a grid to fill.
        presenter.loadReprerType();
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this);
        affirmReportText.setOnClickListener(this);
        reportAdapter.setCallback(this);
    }

    @Override
    protected void initUI() {
        ((ImageView) findViewById(R.id.iv_common_trans_back)).setImageResource(R.drawable.icon_back_black);
        ((TextView) findViewById(R.id.tv_common_trans_title)).setText("举报");
        ((TextView) findViewById(R.id.tv_common_trans_title)).setTextColor(getResources().getColor(R.color.c_333333));
    }

    @Override
    public void loadReportTypeOk(ReportTypeBean reportTypeBean) {
        // A null bean or content leaves the grid empty, and no message is shown.
        if (reportTypeBean != null) {
            if (reportTypeBean.getContent() != null) {
                reportAdapter.setData(reportTypeBean.getContent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();

        } else if (v == affirmReportText) {
            // A reason is checked before the target uid, so a missing uid is only reported after a
            // reason is chosen.
            if (TextUtils.isEmpty(selectedReportId)) {
                ToastUtils.showToast("请选择举报理由");
                return;
            }
            if (TextUtils.isEmpty(targetUid)) {
                ToastUtils.showToast("请重新选择举报用户");
                return;
            }
            // The bar stays visible until uploadReportSucess or one of the error callbacks hides
            // it.
            showLoading();
            // 发出
            presenter.uploadReport(targetUid, selectedReportId, from);

        }
    }

    @Override
    public void selectReportTypeID(String reportTypeId) {
        this.selectedReportId = reportTypeId;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_radio_report);
        // Views are bound right after inflation so initData and initListener can use them.
        bindViews();
    }

    @Override
    public void uploadReportSucess(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
        // Finishes without setResult, so the caller gets RESULT_CANCELED for its request code.
        finish();
    }
}
