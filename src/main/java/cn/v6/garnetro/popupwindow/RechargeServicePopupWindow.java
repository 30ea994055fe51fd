/*
 * Shows a popup that lists recharge services loaded for a given fid, with an extra
 * official-recharge entry placed first. The constructor sets up a vertical RecyclerView over the
 * services list and starts loading right away. The callback refills that same list and notifies
 * the adapter. Because the adapter holds this list instance, it is changed in place and never
 * replaced. Load errors go to HandleErrorUtils with the context cast to Activity, so the context
 * passed in must be an Activity.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RechargeServiceAdapter;
import cn.v6.garnetro.bean.RechargeServiceBean;
import cn.v6.garnetro.request.RechargeServiceRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeServicePopupWindow extends PopupWindow {
    private Context context;
    private List<RechargeServiceBean> services;
    private RechargeServiceAdapter adapter;
    private RechargeServiceRequest request;

    public RechargeServicePopupWindow(Context context, String fid, RechargeServiceAdapter.OnClickItemListener onClickItemListener) {
        super(context);
        this.context = context;
        setContentView(View.inflate(context, R.layout.popupwindow_recharge_service, null));
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_v6_recharge_service_popupwindow));
        // Being outside-touchable and focusable, together with the background drawable set above,
        // lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setWidth(DensityUtil.getResourcesDimension(R.dimen.recharge_service_popupwindow_width));
        setHeight(DensityUtil.getResourcesDimension(R.dimen.recharge_service_popupwindow_height));
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.rv_recharge_service);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list is created before the adapter so the adapter holds this same instance, which
        // loadServices fills later.
        services = new ArrayList<>();
        if (adapter == null) {
            adapter = new RechargeServiceAdapter(services);
            // The item listener is optional. A null one leaves the adapter with no click handler.
            if (onClickItemListener != null) {
                adapter.setOnClickItemListener(onClickItemListener);
            }
            recyclerView.setAdapter(adapter);
        }
        // Loading starts during construction, so the list may still be empty when the popup first
        // appears.
        loadServices(fid);

    }

    /**
     * Redraws the list from its current contents without fetching again.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadServices(String fid) {
        // The request object is created once and reused by later loads.
        if (request == null) {
            request = new RechargeServiceRequest();
        }

        request.getRechargeService(fid, new ObserverCancelableImpl<>(new RetrofitCallBack<List<RechargeServiceBean>>() {
            @Override
            public void onSucceed(List<RechargeServiceBean> result) {
                // Clearing first means each load replaces the list instead of adding to it. An
                // empty result leaves only the official entry inserted below.
                services.clear();
                services.addAll(result);

                // 添加官方充值
                RechargeServiceBean bean = new RechargeServiceBean();
                bean.setAlias("官方充值服务");
                // The official entry gets empty strings for rid and uid, not nulls. It is inserted
                // at index 0 so it always comes first.
                bean.setRid("");
                bean.setUid("");
                services.add(0, bean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, (Activity) context);
            }

            @Override
            public void handleErrorInfo(String code, String errorInfo) {
                HandleErrorUtils.handleErrorResult(code, errorInfo, (Activity) context);
            }
        }));
    }
}
