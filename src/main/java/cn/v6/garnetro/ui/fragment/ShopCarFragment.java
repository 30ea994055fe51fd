/*
 * Shows purchasable cars in a sticky-header list and starts a purchase when the user confirms one.
 * onActivityCreated reads the shop type from the arguments and finds the views. It then builds the
 * adapter from carBean, or fetches items through CommodityInfoEngine, whose gotShopCars callback
 * replaces carBean and builds the adapter. Confirming a car shows the overlay and calls the
 * inherited buyItem with the car's prop and the first detail's order id. An empty initListener
 * turns off the base key interception.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ShopCarAdapter;
import cn.v6.garnetro.bean.GuardPropBean;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public class ShopCarFragment extends ShopBaseFragment {
    /**
     * 座驾信息
     */
    public ShopItemCarBean carBean;
    // 商品类型
    private String shopType;
    // 商店界面Activity引用
    private ShopActivity activity;
    // 商品接口引擎
    private CommodityInfoEngine commodityEngine;
    // 延迟请求用handler
    private Handler handler = new Handler();
    // 座驾列表
    private StickyListHeadersListView carListView;

    private void initData() {
        // The cached bean is used only when all four groups H, P, S and Z are non-null; if any one
        // is missing, the whole list is fetched again.
        if (carBean.getH() != null && carBean.getP() != null && carBean.getS() != null && carBean.getZ() != null) {
            setupCarAdapter();
        } else {
            loadShopItems();
        }
    }

    /**
     * 创建对象
     */
    public static ShopCarFragment newInstance() {
        ShopCarFragment fragment = new ShopCarFragment();
        return fragment;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();
        carListView = (StickyListHeadersListView) rootView.findViewById(R.id.carGridView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be a ShopActivity, since the cast fails otherwise; the error callbacks and
        // the adapter use this reference.
        activity = (ShopActivity) getActivity();

        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so arguments with a "type" entry must be set
        // before the fragment is attached; newInstance sets none.
        shopType = bundle.getString("type");

        // initView must come before initData, because setupCarAdapter writes into carListView.
        initView();

        initData();

        initListener();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives initData a non-null bean to check on first display; each created fragment starts
        // with a fresh one.
        carBean = new ShopItemCarBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in rootView because the base initView looks the overlay up through it.
        rootView = inflater.inflate(R.layout.phone_fragment_shop_car, null);
        return rootView;
    }

    /**
     * 以引擎获取商品通用接口
     */
    private void loadShopItems() {
        // 显示刷新进度条
        showLoadingScreen();

        // A new engine and callback are made on each load. The error, server-error and car results
        // each hide the overlay, while gotShopItems and success do nothing.
        commodityEngine = new CommodityInfoEngine(new CommodityInfoEngine.CallBack() {
            @Override
            public void error(int code) {
                hideLoadingScreen();
                activity.showErrorToast(code);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingScreen();
                activity.handleErrorResult(code, msg, activity);
            }

            @Override
            public void gotShopCars(ShopItemCarBean carBean) {
                // Replaces the field with the server result before the adapter reads it.
                ShopCarFragment.this.carBean = carBean;
                setupCarAdapter();

                // 隐藏刷新进度条
                hideLoadingScreen();
            }

            @Override
            public void gotShopItems(ShopItemBean shopItemBean) {

            }

            @Override
            public void success(GuardPropBean propBean) {
            }
        });

        // Read now, so the delayed request uses the value from the moment the load began.
        final String encpass = Provider.readEncpass();

        // 用户信息尚未就绪时延迟500毫秒再请求
        if (UserInfoUtils.getUserBean() == null) {
            // Waits once for 500 ms. If there is still no UserBean, no request is sent and the
            // overlay is hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserInfoUtils.getUserBean() != null) {
                        String idInfo = UserInfoUtils.getUserBean().getId();
                        commodityEngine.getShopItems(encpass, idInfo, "", shopType);
                    } else {
                        hideLoadingScreen();
                    }
                }
            }, 500);
        } else {
            String idInfo = UserInfoUtils.getUserBean().getId();
            commodityEngine.getShopItems(encpass, idInfo, "", shopType);
        }
    }

    /**
     * 初始化座驾列表
     */
    private void setupCarAdapter() {
        // 填充数据
        ShopCarAdapter carAdapter = new ShopCarAdapter(carBean, activity);
        // A new adapter is set on each call, so the list shows only the latest carBean.
        carListView.setAdapter(carAdapter);
        carAdapter.setBuyCarInterface(new ShopCarAdapter.BuyCarInterface() {
            // 点击购买按钮后弹出"商品购买"后的对话框
            @Override
            public void buyCar(final ShopItemCarBean.Item item) {
                DialogUtils dialogUtils = new DialogUtils(activity);
                // propId goes only to the dialog; the purchase itself uses item.getProp().
                final int propId = item.getCar().getCar();
                String title = activity.getResources().getString(R.string.shop_dialog_title);
                // Day and price come from the first detail entry, so every item needs at least one
                // entry in its list.
                String content = String.format(activity.getResources().getString(R.string.shop_dialog_content),
                        item.getCar().getCarName(), ((ShopItemCarBean.Item.ItemDetails) item.getList().get(0)).getD(),
                        ((ShopItemCarBean.Item.ItemDetails) item.getList().get(0)).getC());
                String ok = activity.getResources().getString(R.string.shop_dialog_ok);
                String cancel = activity.getResources().getString(R.string.shop_dialog_cancel);
                // An empty tid makes buyItem send the request without an order id.
                final String orderId = ((ShopItemCarBean.Item.ItemDetails) item.getList().get(0)).getTid();

                dialogUtils.createConfirmDialog_shopCarSpecial(1, propId, title, content, cancel, ok, new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int where) {
                        // Matches the id 1 passed to createConfirmDialog_shopCarSpecial; any other
                        // id does nothing.
                        if (where == 1) {
                            showLoadingScreen();
                            buyItem(item.getProp(), orderId);
                        }
                    }

                    @Override
                    public void negative(int where) {
                    }
                }).show();
            }
        });

    }

    /**
     * Left empty, so the base key listener is never installed here and keys pass through while the
     * overlay shows.
     */
    @Override
    public void initListener() {

    }
}
