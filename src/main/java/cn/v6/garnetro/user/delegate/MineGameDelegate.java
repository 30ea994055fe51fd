/*
 * Shows the games section of a multi-type list, claiming items of type 300, as a five-column grid
 * titled with the constructor's title. Each bind builds a MineGridAdapter over the item's game
 * list, with a click handler that drops a tap at the first failing check. The checks are a fast
 * double click, a finishing activity, a game without a type, a failed login check and a rank that
 * is too low. A tap that passes all of them reaches openGame, which routes to a full-screen or a
 * regular H5 game screen. An empty game list hides the section instead.
 */
package cn.v6.garnetro.user.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.MineGridAdapter;
import cn.v6.garnetro.user.bean.MineItemBean;
import cn.v6.garnetro.v6library.bean.MineGameBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class MineGameDelegate implements ItemViewDelegate<MineItemBean> {

    public static final String TAG = "MineGameDelegate";
    private Activity activity;
    private String title;

    /**
     * Both fields are overwritten on each bind and hold the last bound list and grid.
     */
    private List<MineGameBean> gameList;
    private RecyclerView recyclerView;

    public MineGameDelegate(Activity activity, String title){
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
        gameList = item.getGameList();
        if(gameList == null || gameList.size() == 0) {
            // An empty or missing list hides account_layout, and the next non-empty bind makes it
            // visible again.
            holder.getView(R.id.account_layout).setVisibility(View.GONE);
            return;
        }

        holder.getView(R.id.account_layout).setVisibility(View.VISIBLE);
        TextView tvTitle = holder.getView(R.id.tv_layout_title);
        tvTitle.setText(title);
        recyclerView = holder.getView(R.id.recycler_view);
        // Created only on the first bind of a view, because later binds reuse it.
        if(recyclerView.getLayoutManager() == null){
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            recyclerView.setLayoutManager(layoutManager);
        }
        MineGridAdapter adapter = new MineGridAdapter(activity, 2, gameList);
        adapter.setGameClickListener(mineGameBean -> {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (mineGameBean == null || TextUtils.isEmpty(mineGameBean.getType())) {
                return;
            }
            // 登陆信息判断
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // True means the rank check already handled the tap, possibly by showing a dialog, so
            // nothing opens.
            if(checkRankLimit(activity, mineGameBean)) {
                return;
            }

            openGame(activity, mineGameBean);
        });
        // Has to come before setAdapter, since RecyclerView rejects a stable-id change once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackground(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isForViewType(MineItemBean item, int position) {
        LogUtils.d("MineItemDelegate","item.getType()" + item.getType());
        return item.getType() == 300;
    }


    /**
     * An empty url stops here without feedback, and the name is used only as the title of the
     * regular game screen.
     */
    private static void openGame(@NonNull Activity activity, @NonNull MineGameBean mineGameBean){

        String gameUrl = mineGameBean.getUrl();
        String gameTitle = mineGameBean.getName();
        if (TextUtils.isEmpty(gameUrl)) {
            return;
        }

        // Full-screen games get the url under eventurl with the screen kept on, while other games
        // get game_title and game_url.
        if (mineGameBean.isFullScreenGame()) {//全屏游戏
            V6Router.getInstance().build("/garnetro/fullscreen_h5_game_activity")
                    .withString("eventurl", gameUrl)
                    .withBoolean("WebViewKeepScreenOn", true)
                    .navigation(activity);
        } else {
            V6Router.getInstance().build("/garnetro/v6_h5_game_activity")
                    .withString("game_title", gameTitle)
                    .withString("game_url", gameUrl)
                    .navigation(activity);
        }
    }

    /**
     * Returns true when the tap must stop, which happens only when the game has a rank and the
     * user's coin6rank is lower; for example, rank 3 against a required "5" blocks the game.
     */
    private static boolean checkRankLimit(Activity activity, MineGameBean mineGameBean){
        if (mineGameBean != null && !TextUtils.isEmpty(mineGameBean.getRank())) {
            // Both ranks go through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException out of the click handler.
            int currentRank = Integer.parseInt(UserInfoUtils.getUserBean().getCoin6rank());
            int rankLimit = Integer.parseInt(mineGameBean.getRank());
            if (currentRank < rankLimit) {
                // 等级限制
                if(activity.isFinishing()) {
                    return true;
                }
                DialogUtils dialogUtils = new DialogUtils(activity);
                // The message is the game_center_permission string formatted with the required
                // rank as text.
                dialogUtils.createDiaglog(String.format(activity.getResources().getString(R.string.game_center_permission), mineGameBean.getRank())).show();
                return true;
            }
        }

        // A game with no rank, or a user rank at or above the required one, lets the game open.
        return false;
    }
}
