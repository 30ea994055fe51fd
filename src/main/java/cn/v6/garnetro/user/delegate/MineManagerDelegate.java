/*
 * Binds the type-200 row of the personal-center list: a fixed title over a five-column grid of the
 * row's manager sub-items. convert builds a new MineGridAdapter on each bind and registers this
 * delegate as its click listener. onClickSubItem therefore receives every grid tap and chooses the
 * action from the sub-item's position number.
 */
package cn.v6.garnetro.user.delegate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.FansCardActivity;
import cn.v6.garnetro.user.adapter.MineGridAdapter;
import cn.v6.garnetro.user.bean.MineItemBean;
import cn.v6.garnetro.user.bean.MineItemSubBean;
import cn.v6.garnetro.user.listener.IndicateListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class MineManagerDelegate implements ItemViewDelegate<MineItemBean>, MineGridAdapter.MineItemClickListener {
    public final static String TAG = "MineManagerDelegate";
    /**
     * recyclerView and subItems are overwritten on every convert call, so they refer only to the
     * most recently bound row.
     */
    private RecyclerView recyclerView;
    private Activity activity;
    private String title;
    private List<MineItemSubBean> subItems;

    /**
     * The same title text is shown on every row this delegate binds.
     */
    public MineManagerDelegate(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_item_grid;
    }

    @Override
    public boolean isForViewType(MineItemBean item, int position) {
        LogUtils.d("MineItemDelegate", "item.getType()" + item.getType());
        return item.getType() == 200;
    }

    @Override
    public void convert(ViewHolder holder, MineItemBean mineItemBean, int position) {
        subItems = mineItemBean.getManagerList();
        // A null or empty manager list returns before any view is touched, so the holder keeps
        // whatever it last displayed.
        if (subItems == null || subItems.size()==0) {
            return;
        }
        TextView titleTv = holder.getView(R.id.tv_layout_title);
        titleTv.setText(title);
        recyclerView = holder.getView(R.id.recycler_view);
        // The layout manager is set only once per RecyclerView, so a recycled holder keeps its
        // five-column grid, while the adapter is replaced on every bind.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        }
        MineGridAdapter mineGridAdapter = new MineGridAdapter(activity, 1, subItems);
        mineGridAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mineGridAdapter);
        recyclerView.setBackground(null);
        mineGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickSubItem(MineItemSubBean subItem) {
        // Cases 13 and 11 check login first. Case 13 returns entirely when that check fails, while
        // case 11 skips navigation but still records its event. Cases 10 and 12 open with no login
        // check, and any other position does nothing.
        switch (subItem.getPosition()) {
            case 13:
                if (!UserInfoUtils.isLoginWithTips()) {
                    return;
                }
                // The logged-in user's id is passed to the fans-rank route under the key "id".
                String user_id = UserInfoUtils.getUserBean().getId();
                V6Router.getInstance().build("/garnetro/fans_rank_activity")
                    .withString("id", user_id)
                    .navigation(activity);
                StatiscProxy.setEventTrackOfProFansModule();
                StatiscProxy.setEventTrackOfProFansListModule();
                break;
            case 10:
                V6Router.getInstance().build("/garnetro/room_manager_activity").navigation(activity);
                StatiscProxy.setEventTrackOfProMyadminModule();
                break;
            case 11:
                if (UserInfoUtils.isLoginWithTips()) {
                    V6Router.getInstance().build("/garnetro/guard_activity")
                            .navigation(activity);
                }
                StatiscProxy.setEventTrackOfProGuardModule();
                break;
            case 12:
                activity.startActivity(new Intent(activity, FansCardActivity.class));
                StatiscProxy.setEventTrackOfProFansCardModule();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void setIndicateListener(IndicateListener indicateListener) {
    }
}
