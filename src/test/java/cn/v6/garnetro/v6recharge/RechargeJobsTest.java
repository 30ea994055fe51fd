package cn.v6.garnetro.v6recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.v6.api.recharge.ShopPayService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.bean.PayConfig;
import cn.v6.frameworks.recharge.bean.RechargeResultBean;
import cn.v6.garnetro.bean.GuardPropBean;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.usecase.PayUseCase;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.router.launcher.V6Router;
import com.common.base.ui.BaseBindingActivity;
import com.common.binder.ActivityProxy;
import com.common.bus.V6RxBus;
import stubserver.api.ApiServer;

/**
 * Recharge and shop jobs against the stand-in server, logged in as 1002 with 500 coins: an order is made there
 * and handed to the chosen pay SDK, which never pays here (WeChat is not installed, Alipay has no app to pay
 * in), so the app says so and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeJobsTest {

    private static ApiServer api;
    private BaseFragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        api = ApiServer.start();
        System.setProperty("v6.server", api.url());
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        AppDeveloperUtils.setAppDev();
        V6Router.init(app);
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\",\"coin6\":\"500\"}", UserBean.class));
        activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        BaseBindingActivity.Companion.setTopActivityProxy(new ActivityProxy(activity));
    }

    /** The H5 recharge page's pay call (appPayDirect): 30 yuan for 3000 coins by WeChat Pay. */
    @Test
    public void rechargeOrderHandedToWeChatStaysUnpaid() throws Exception {
        List<OrderStatusBean> results = new CopyOnWriteArrayList<>();
        activity.obtainUseCase(PayUseCase.class)
                .requestPay(activity, 1, "30", "", "3000", "", "", true, "0")
                .subscribe(results::add);
        waitFor(() -> !results.isEmpty());

        assertEquals("-3", results.get(0).getFlag());
        assertEquals("请安装微信APP或用其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(500L, (long) UserInfoUtils.getLoginUserCoin6());
    }

    /** The "other amount" slot left unset sends -1 yuan: the server makes no order and the app shows why. */
    @Test
    public void orderForAnUnsetAmountIsRefusedByTheServer() throws Exception {
        List<OrderStatusBean> results = new CopyOnWriteArrayList<>();
        activity.obtainUseCase(PayUseCase.class)
                .requestPay(activity, 2, "-1", "", "-100", "", "", true, "0")
                .subscribe(results::add);
        waitFor(() -> !results.isEmpty());

        assertEquals("101", results.get(0).getFlag());
        assertEquals("充值金额或方式错误", ShadowToast.getTextOfLatestToast());
    }

    /** The VIP tab's list, then the crystal card bought the way the shop's card dialog does, by Alipay. */
    @Test
    public void shopListsVipItemsAndACardPurchaseStaysUnpaid() throws Exception {
        List<ShopItemBean> items = new CopyOnWriteArrayList<>();
        new CommodityInfoEngine(new CommodityInfoEngine.CallBack() {
            @Override
            public void gotShopItems(ShopItemBean shopItemBean) {
                items.add(shopItemBean);
            }

            @Override
            public void gotShopCars(ShopItemCarBean shopItemCarBean) {
            }

            @Override
            public void success(GuardPropBean propBean) {
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
            }
        }).getShopItems("encpass-1002", "1002", "", "vip");
        waitFor(() -> !items.isEmpty());
        assertEquals("30000", items.get(0).getZ().getList().get(0).getC());

        ShopPayService payService = V6Router.getInstance().navigation(ShopPayService.class);
        payService.initShopPay(activity);
        PayConfig config = new PayConfig();
        config.setPropid("8662");
        config.setOvalue("3000");
        config.setMoney("30");
        config.setPayType(2);
        List<RechargeResultBean> results = new CopyOnWriteArrayList<>();
        payService.processPay(config).subscribe(result -> results.add((RechargeResultBean) result));
        waitFor(() -> !results.isEmpty());

        assertFalse(results.get(0).isSuccess());
        assertEquals(500L, (long) UserInfoUtils.getLoginUserCoin6());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
