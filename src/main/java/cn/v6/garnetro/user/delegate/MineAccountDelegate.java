/*
 * Renders the account section of a multi-type list and routes taps on its entries. The list asks
 * isForViewType, which claims items of type 100. convert then fills the mine_item_grid layout with
 * the section title and a five-column grid of the item's account entries, registering this
 * delegate as the grid's click listener. onClickSubItem switches on the tapped entry's position to
 * post a contract status event or open bills, props, the safety pages, gifts, the shop, the club
 * page or customer service, sending a statistic event for most of them. The activity passed in is
 * used for layout work and as the context of every screen opened.
 */
package cn.v6.garnetro.user.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.BillManagerActivity;
import cn.v6.garnetro.user.activity.MsgVerifyFragmentActivity;
import cn.v6.garnetro.user.activity.MyPropActivity;
import cn.v6.garnetro.user.activity.SafeBoxMainActivity;
import cn.v6.garnetro.user.adapter.MineGridAdapter;
import cn.v6.garnetro.user.bean.MineItemBean;
import cn.v6.garnetro.user.bean.MineItemSubBean;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.user.listener.IndicateListener;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class MineAccountDelegate implements ItemViewDelegate<MineItemBean>, MineGridAdapter.MineItemClickListener{

    public static final String TAG = "MineAccountDelegate";
    /**
     * Used only by the gift entry, so it has to be set through setIndicateListener before that
     * entry is tapped by a logged-in user.
     */
    private IndicateListener indicateListener;
    private Activity activity;


    private String title;

    public MineAccountDelegate(Activity activity, String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_item_grid;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View convertView) {

    }

    @Override
    public void convert(ViewHolder holder, MineItemBean item, int position) {
        List<MineItemSubBean> accountSubList = item.getAccountList();
        // With no entries the method returns before touching any view.
        if(accountSubList == null || accountSubList.size() == 0) {
            return;
        }
        TextView tv_account_title = holder.getView(R.id.tv_layout_title);
        tv_account_title.setText(title);
        RecyclerView recycler = holder.getView(R.id.recycler_view);
        // A row view may be reused, so the layout manager is created only on its first bind and
        // kept afterwards.
        if(recycler.getLayoutManager() == null){
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            recycler.setLayoutManager(layoutManager);
        }
        // A fresh adapter is built on every bind with 1 as its second argument, where the game
        // delegate passes 2; taps go to this delegate's onClickSubItem.
        MineGridAdapter mineGridAdapter = new MineGridAdapter(activity, 1, accountSubList);
        mineGridAdapter.setItemClickListener(this);
        recycler.setAdapter(mineGridAdapter);
        recycler.setBackground(null);
        mineGridAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isForViewType(MineItemBean item, int position) {
        LogUtils.d(TAG,"item.getType()" + item.getType());
        // Type 100 is the value that selects this delegate among the list's delegates.
        return item.getType() == 100;
    }

    @Override
    public void onClickSubItem(MineItemSubBean mineItemSubBean) {
        // Read once per tap, and a null bean is treated as not logged in by the branches that
        // check it.
        UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
        switch (mineItemSubBean.getPosition()) {
            // Positions 0 and 1 share one action: they post a MyCenterEvent carrying
            // "contract_status" through V6RxBus, and do nothing when no user is logged in.
            case 0:
            case 1:
                if (loginUserBean == null) {
                    return;
                }
                V6RxBus.INSTANCE.postEvent(new MyCenterEvent("contract_status"));
                break;
            // Bills and props open straight away with no login check, each followed by its
            // statistic event.
            case 2://帐单
                activity.startActivity(new Intent(activity, BillManagerActivity.class));
                StatiscProxy.setEventTrackOfProBillModule();
                break;
            case 3://道具
                activity.startActivity(new Intent(activity, MyPropActivity.class));
                StatiscProxy.setEventTrackOfProPropModule();
                break;
            case 4://安全
                // Returns before the statistic event, so a logged-out tap records nothing.
                if (loginUserBean == null) {
                    return;
                }
                // Without a bound mobile, the user first goes to message verification with from
                // set to bundle, an empty phone number and isneedpaawd set to 1; otherwise the
                // safe box opens directly.
                if (!loginUserBean.isBoundMobile()) {
                    Intent intent = new Intent(activity,
                            MsgVerifyFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "bundle");
                    bundle.putString("phoneNumber", "");
                    bundle.putString("isneedpaawd", "1");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent safeBoxMainIntent = new Intent(activity, SafeBoxMainActivity.class);
                    activity.startActivity(safeBoxMainIntent);
                }
                StatiscProxy.setEventTrackOfProStrongBoxModule();
                break;
            case 5://领取礼物
                // The gift page opens and the my_getGift indicator refreshes only when the login
                // check returns true, but the statistic event is sent either way.
                if (UserInfoUtils.isLoginWithTips()) {
                    IntentUtils.gotoEventWithTitle(activity,
                            H5UrlUtil.generateH5Url(H5Url.H5_RECEIVE_GIFTS),
                            activity.getResources().getString(R.string.gain_gift));
                    indicateListener.refreshIndicate("my_getGift");
                }
                StatiscProxy.setEventTrackOfProGetgiftMoudle();
                break;
            case 6://商城
                // Follows the same pattern as the gift entry: the shop opens only after a passing
                // login check, while the statistic is always sent.
                if (UserInfoUtils.isLoginWithTips()) {
                    IntentUtils.goToShopActivity(activity, "");
                }
                StatiscProxy.setEventTrackOfProGetGiftAndMallModule();
                break;
            case 7://俱乐部
                // The club page needs no login and sends no statistic.
                IntentUtils.gotoEventWithTitle(
                        activity,
                        H5UrlUtil.generateH5Url("https://portal.example/club/index.php"),
                        "SVIP俱乐部");
                break;
            case 9://客服
                IntentUtils.goToCustomerServiceActivity(activity, null);
                StatiscProxy.setEventTrackOfProOnlineServiceMoudle();
                break;
            // Position 8 and any other value fall here and do nothing.
            default:
                break;
        }
    }

    public void setIndicateListener(IndicateListener indicateListener) {
        this.indicateListener = indicateListener;
    }
}
