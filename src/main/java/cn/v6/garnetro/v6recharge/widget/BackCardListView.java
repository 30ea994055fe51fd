/*
 * A frame layout that loads backpack coupons, keeps only those usable for recharge and shows them
 * in a list under a count tip. Construction inflates the layout, wires the list to the adapter and
 * immediately requests data. The result arrives in the observer built in init, which fills the
 * adapter or hides both views when no recharge coupon remains. onDestory cancels that observer,
 * and getData can be called again to reload through the same request.
 */
package cn.v6.garnetro.v6recharge.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.BackpackRequest;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.adapter.BackCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackCardListView extends FrameLayout {
    private Context context;
    private BackCardAdapter adapter;
    private BackpackRequest request;
    private ObserverCancelableImpl<List<BackpackCouponBean>> couponObserver;//优惠卷
    private List<BackpackCouponBean> coupons;
    private TextView tipView;
    private ListView listView;
    private Activity activity;

    public BackCardListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BackCardListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackCardListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The request is created once around couponObserver and then reused, so every reload reports
     * to the same observer.
     */
    public void getData() {
        if (request == null) {
            request = new BackpackRequest(couponObserver);
        }
        request.getBackpackData();
    }

    public void onDestory() {
        if (couponObserver != null) {
            couponObserver.cancel();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The observer must exist before getData runs, because the request captures it on first
     * creation, and the views are bound before the request so the success callback can reach them.
     * getData runs inside the constructor, before setActivity can be called, so getShowActivity
     * returns null for that first load.
     */
    private void init(Context context) {
        this.context = context;
        couponObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<BackpackCouponBean>>(){

            @Override
            public void onSucceed(List<BackpackCouponBean> o) {
                coupons = filterRechargeCoupons(o);
                // Example: if 5 coupons arrive and 2 of them are recharge coupons, both views are
                // shown and the tip is formatted with 2. If none qualify, both views are set to
                // GONE.
                if (coupons.size() > 0) {
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    tipView.setText(getContext().getString(R.string.backcard_tip, coupons.size()));
                    adapter.setDataChanged(coupons);
                } else {
                    tipView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }

            // Errors change nothing here, so the views keep their current visibility and the
            // adapter keeps its previous data.
            @Override
            public void handleErrorInfo(String code, String msg) {

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }
        });
        LayoutInflater.from(context).inflate(R.layout.list_back_card,this,true);
        initViews();
        getData();
    }

    /**
     * Builds a new list and leaves the input untouched; an empty input gives an empty list and so
     * hides the views.
     */
    private List<BackpackCouponBean> filterRechargeCoupons(List<BackpackCouponBean> coupons){
        List<BackpackCouponBean> usefulCoupons = new ArrayList<>();
        for(BackpackCouponBean coupon : coupons){
            if(coupon.isRecharge()){
                usefulCoupons.add(coupon);
            }
        }
        return usefulCoupons;
    }

    private void initViews() {
        tipView = findViewById(R.id.tv_num);
        listView = findViewById(R.id.lv_backpack);
        // On construction coupons is still null here, so an empty list stands in until the first
        // successful load replaces it.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        ensureAdapter();
        listView.setAdapter(adapter);
    }

    private void ensureAdapter() {
        if (adapter == null) {
            adapter = new BackCardAdapter(context);
        }
    }
}
