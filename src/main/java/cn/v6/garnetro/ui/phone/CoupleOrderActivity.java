/*
 * Shows the pending match orders held by the shared CoupleOrderManager singleton and lets the user
 * accept or refuse each one. The activity registers a listener with the manager, asks it to
 * reload, and rebinds the adapter to the manager's list whenever a list arrives or fails;
 * pull-to-refresh triggers the same reload. Accept and refuse taps in each row call the manager
 * directly, and the outcome comes back through onOperateOrder, which either closes the screen or
 * refreshes the list again.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.CoupleOrderBean;
import cn.v6.garnetro.listener.OrderListener;
import cn.v6.garnetro.manager.CoupleOrderManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 显示并管理匹配的订单
 */
public class CoupleOrderActivity extends BaseFragmentActivity {

    private PullToRefreshListView listView;
    private OrderAdapter adapter;
    private OrderListener orderListener;

    private CoupleOrderManager orderManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithParent(R.layout.activity_couple_order);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, "速配单", v -> finish(), null);
        orderManager = CoupleOrderManager.getInstance();
        View emptyView = findViewById(R.id.empty_layout);
        listView = findViewById(R.id.lv_order);
        ListView refreshableView = listView.getRefreshableView();
        // The empty layout appears automatically when the adapter has no rows.
        refreshableView.setEmptyView(emptyView);
        // Only pulling down from the top refreshes; there is no load-more at the end of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                orderManager.updateOrder();
            }
        });


        adapter = new OrderAdapter(this);
        // Starts from the manager's cached list so rows appear before the first reload returns.
        adapter.setData(orderManager.getOrderList());
        refreshableView.setAdapter(adapter);

        orderListener = new OrderListener() {
            @Override
            public void onOrderListError() {
                // On failure the refresh indicator still stops, and the list is rebound to
                // whatever the manager already holds.
                listView.onRefreshComplete();
                adapter.setData(orderManager.getOrderList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveOrderList(CoupleListBean coupleListBean) {
                listView.onRefreshComplete();
                adapter.setData(orderManager.getOrderList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onOperateOrder(boolean hasOrder, boolean num, String msg) {
                ToastUtils.showToast(msg);
                if (num) {

                    if (hasOrder) {
                        finish();
                    } else {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.setRefreshing();
                            }
                        }, 200);

                    }
                }
            }
        };

        // The listener is added before the reload so the first response is not missed.
        orderManager.addListener(orderListener);
        orderManager.updateOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton outlives this screen, so the listener must be removed or the manager would
        // keep calling into released views.
        orderManager.removeListener(orderListener);
    }


    /**
     * 显示所有订单的ListView的Adapter
     */
    private static class OrderAdapter extends SimpleBaseAdapter<CoupleOrderBean> {

        public OrderAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder viewHolder) {
            final CoupleOrderBean bean = getItem(position);
            TextView name = (TextView) viewHolder.getView(R.id.tv_name);
            TextView content = (TextView) viewHolder.getView(R.id.tv_content);
            TextView accept = (TextView) viewHolder.getView(R.id.tv_accept);
            TextView refuse = (TextView) viewHolder.getView(R.id.tv_refuse);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap captures this row's bean; the result arrives through the activity's
                    // onOperateOrder.
                    CoupleOrderManager.getInstance().operateOrder(bean, true);
                }
            });
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoupleOrderManager.getInstance().operateOrder(bean, false);
                }
            });

            name.setText(bean.getAlias());
            content.setText(bean.getTabname());
            V6ImageView header = (V6ImageView) viewHolder.getView(R.id.header);
            // The picuser value is parsed as the avatar image URI.
            header.setImageURI(Uri.parse(bean.getPicuser()));
            return convertView;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.item_couple_order;
        }
    }


}
