/*
 * Shows the online customer-service screen. onCreate takes an anchor uid from the launching intent
 * and a stored rtmp address, then asks OnlineServiceListPresenter for the service list. The
 * presenter reports back through the CustomerServiceViewable methods: showLoading and hideLoading
 * toggle a loading layout, and onSuccess appends entries to the items list that the RecyclerView
 * adapter draws. Tapping an entry opens its url in OnlineServiceWebActivity. Tapping the phone
 * area opens the dialer, but only when a SIM is reported present.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.OnLineServiceAdapter;
import cn.v6.garnetro.bean.OnLineServiceBean;
import cn.v6.garnetro.interfaces.CustomerServiceViewable;
import cn.v6.garnetro.presenter.OnlineServiceListPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 在线客服
 */
public class CustomerServiceActivity extends BaseFragmentActivity implements CustomerServiceViewable, View.OnClickListener {
    public static final String TAG = CustomerServiceActivity.class.getSimpleName();

    /**
     * onSuccess adds to this list and the item click listener reads from it by position, so it is
     * filled in place rather than replaced.
     */
    private List<OnLineServiceBean.OnLineServiceItem> items = new ArrayList<>();//列表
    private OnLineServiceAdapter adapter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phoneFl) {
            dialCustomerService(this);
        }
    }

    @Override
    public void hideLoading() {
        hideView(R.layout.phone_custom_loading);
    }

    /**
     * Results are appended rather than replacing the list, so a second successful load adds its
     * entries after the earlier ones.
     */
    @Override
    public void onSuccess(OnLineServiceBean onLineServiceBean) {
        //渲染列表
        items.addAll(onLineServiceBean.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showView(R.layout.phone_custom_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();

        setContentViewWithParent(R.layout.activity_custormer_service);

        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null,
                getResources().getString(R.string.online_service),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                null);

        String anchorUid = getIntent().getStringExtra("anchor_uid");
        // The stored address is read once and then reset to empty, so only the first screen opened
        // after it was saved sends it to the presenter. The reset is skipped when nothing is
        // stored.
        String rtmpAddress = (String) SharedPreferencesUtils.get("rtmp_address", "");
        if (!TextUtils.isEmpty(rtmpAddress)) {
            SharedPreferencesUtils.put("rtmp_address", "");
        }

        OnlineServiceListPresenter onlineServiceListPresenter = new OnlineServiceListPresenter(this);
        onlineServiceListPresenter.getOnlineServiceList(anchorUid, rtmpAddress);
        //初始化控件
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnLineServiceAdapter(this, items, new OnLineServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position the list no longer covers. For example, position 3 with 3
                // items returns without opening anything.
                if (items.size() <= position) {
                    return;
                }
                OnLineServiceBean.OnLineServiceItem item = items.get(position);
                String url = item.getUrl();

                LogUtils.e(TAG, "onItemClick() -- url : " + url);

                OnlineServiceWebActivity.startActivity(CustomerServiceActivity.this, "客服", url);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.phoneFl).setOnClickListener(this);
    }

    /**
     * 拨打客服电话
     */
    private void dialCustomerService(@NonNull Context context) {
        // A toast replaces dialing when there is no telephony service or the SIM state is absent.
        // Other SIM states, such as locked, still reach the dialer.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            ToastUtils.showToast(R.string.not_sim);
            return;
        }

        // ACTION_DIAL only fills the number into the dialer and the user still places the call, so
        // this method needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(String.format("tel:%s", "4000000000")));
        startActivity(intent);
    }

}
