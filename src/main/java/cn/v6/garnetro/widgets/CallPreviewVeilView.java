/*
 * Fills a five-column grid with veil (cover) choices fetched from the network and reports the
 * chosen one to a CallPreviewDialogInterface. Every constructor ends in initView, which builds the
 * grid, binds the listeners and sends the first request at once. If the request fails, a hint text
 * appears, and tapping it requests again. One callback is created together with the request, and
 * every retry reuses it. Each list shown on success gets a blank "no cover" entry inserted at
 * index 0.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.CallVeilAdapter;
import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.request.CallVeilRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：服务预览对话框  获取数据
 */
public class CallPreviewVeilView extends RelativeLayout {

    public RecyclerView rl_veil;
    public CallVeilAdapter adapter;
    private RelativeLayout progressLayout;
    private TextView hintText;
    private ProgressBar progressBar;
    private CallVeilRequest request;
    public Context context;


    public CallPreviewVeilView(@NonNull Context context) {
        this(context,null);
    }

    public CallPreviewVeilView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CallPreviewVeilView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        this.context = context;
        View view = View.inflate(context, R.layout.dialog_call_preview_veil, this);
        rl_veil = (RecyclerView) view.findViewById(R.id.rl_veil);
        // Turns off the overscroll glow at the ends of the grid.
        rl_veil.setOverScrollMode(OVER_SCROLL_NEVER);
        progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progressBar);
        hintText = (TextView) view.findViewById(R.id.tv_loadingHint);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        rl_veil.setLayoutManager(gridLayoutManager);
        // Each cell gets 5dp left and right and 10dp top and bottom, so neighbouring cells end up
        // 10dp apart across and 20dp apart down. The decoration is given a span count of 4.
        CallVeilGridItemDecoration.ItemDecorationBuilder builder = new CallVeilGridItemDecoration.ItemDecorationBuilder(4)
                .setLeft(DensityUtil.dip2px(5f))
                .setRight(DensityUtil.dip2px(5f))
                .setBottom(DensityUtil.dip2px(10f))
                .setTop(DensityUtil.dip2px(10f));
        CallVeilGridItemDecoration itemDecoration = new CallVeilGridItemDecoration(builder);
        rl_veil.addItemDecoration(itemDecoration);
        // The adapter starts with an empty list. A successful request replaces it.
        adapter = new CallVeilAdapter(context, new ArrayList<VeilBean>());
        rl_veil.setAdapter(adapter);
        bindListeners();
        requestVeilData();
        // Only the text is set here. requestVeilData has already hidden the hint, and it stays
        // hidden until a request fails.
        hintText.setText("点击，重新加载数据！");
        hintText.setTextColor(context.getResources().getColor(R.color.black_6));
    }

    /**
     * Changes the list it is given by inserting an empty VeilBean at index 0. Because of this,
     * click position 0 always means "no cover".
     */
    private void setDataforRecycleView(List<VeilBean> taskBeans) {
        /**
         * 在首位添加一条默认数据：无覆盖
         */
        taskBeans.add(0,new VeilBean());
        adapter.setVeilBeans(taskBeans);
        // Setting the adapter again makes the RecyclerView rebind every item.
        rl_veil.setAdapter(adapter);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new CallVeilAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final VeilBean data) {
                // The dialog is told only when adapter.update reports a change and a listener has
                // been set.
                if (adapter.update(rl_veil, position) && callPreviewDialogInterface != null) {
                    callPreviewDialogInterface.setVeilData(position,data);
                }

                // This statistic is recorded on every click, even when update returned false.
                // Position 0 is the blank entry, so it records no cover face; any other position
                // records true.
                if (position == 0){
                    StatisticValue.getInstance().setCallCoverFace(false);
                }else {
                    StatisticValue.getInstance().setCallCoverFace(true);
                }

            }
        });

        hintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新请求数据
                requestVeilData();
            }
        });

    }

    /**
     * This may be null; the click handler checks for null before using it.
     */
    private CallPreviewDialogInterface callPreviewDialogInterface;

    public CallPreviewDialogInterface getCallPreviewDialogInterface() {
        return callPreviewDialogInterface;
    }

    public void setCallPreviewDialogInterface(CallPreviewDialogInterface callPreviewDialogInterface) {
        this.callPreviewDialogInterface = callPreviewDialogInterface;
    }

    /**
     * Both the request and its callback are built on the first call only; retries reuse them. The
     * spinner is shown and the hint hidden after the call is issued.
     */
    private void requestVeilData() {
        if (request == null) {
            request = new CallVeilRequest();
            RetrofitCallBack<List<VeilBean>> retrofitCallBack = new RetrofitCallBack<List<VeilBean>>() {
                @Override
                public void onSucceed(List<VeilBean> data) {
                    // On success the whole progress layout is hidden before the data is shown.
                    progressLayout.setVisibility(View.GONE);
                    setDataforRecycleView(data);
                }

                @Override
                public void error(Throwable e) {
                    // Hides only the spinner and shows the hint, and leaves progressLayout as it
                    // is. handleErrorInfo, by contrast, also hides progressLayout.
                    progressBar.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    // Casts context to Activity, so this view must be inflated with an Activity
                    // context.
                    HandleErrorUtils.showSystemErrorByRetrofit(e, (Activity) context);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    progressLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
                }
            };
            request.setRetrofitCallBack(retrofitCallBack);
        }
        request.getVeilRequest();
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
    }
}
