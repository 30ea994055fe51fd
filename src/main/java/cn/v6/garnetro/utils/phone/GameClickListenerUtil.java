/*
 * Routes clicks on runway items and room game menu entries to a confirmation, an H5 game shown in
 * a dialog or an activity, or another room. init fetches the room game list into a static list,
 * and runway items with frid "0" are looked up in it by uid. If the list is not loaded or has no
 * match, a permission notice is shown instead. Game entries pass the same gates in every path:
 * activity not finishing, a type, login, then rank. dispatchGameClick then switches on the type
 * string.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.dialog.baseroom.H5GameDialog;
import cn.v6.garnetro.request.GetGameListForRoomRequest;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class GameClickListenerUtil {
    /**
     * Shared by all callers and empty until init succeeds, so runway lookups return null before
     * then.
     */
    private static List<RoomMoreGameBean> gameList = new ArrayList<>();

    public static void init() {

        new GetGameListForRoomRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<GetGameListForRoomBean>() {
            @Override
            public void onSucceed(GetGameListForRoomBean data) {
                // Success replaces the whole list; both error callbacks ignore the failure and
                // keep the previous list.
                gameList = data.getGame();
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        })).getGameList();

    }

    public static void clickRunway(final Activity activity, final RunwayBean runway, String uid){
        if(activity == null || activity.isFinishing()){
            return;
        }
        // A frid of "0" marks a game runway item; any other value leads to a web page or a room.
        if("0".equals(runway.getFrid())){
            final RoomMoreGameBean bean = findGameByUid(runway.getUid());
            if(bean == null){
                // The game is unknown or the list is not loaded, so a generic permission notice is
                // shown instead of opening anything.
                new DialogUtils(activity).createDiaglog(activity.getResources().getString(R.string.game_center_permission_common)).show();
            }else{
                confirmAndOpenGame(activity,bean);
            }
        }else{
            // A runway item that points at the uid passed in does nothing.
            if(runway.getUid().equals(uid)){
                return;
            }
            DialogUtils dialogUtils = new DialogUtils(activity);
            String tip = activity.getResources().getString(R.string.jump_room_tip);
            // The tip follows the action the confirmation will take: with an H5 url the web tip,
            // otherwise the room tip.
            if(!TextUtils.isEmpty(runway.getH5url())){
                tip = activity.getResources().getString(R.string.jump_web_tip);
            }
            // Flag 100 is handed back to the listener; only the positive button acts.
            dialogUtils.createConfirmDialog(100, tip, new DialogUtils.DialogListener() {
                @Override
                public void negative(int flag) {
                }
                @Override
                public void positive(int flag) {
                    openGameOrRoom(activity,runway.getH5url(),runway.getUid());
                }
            }).show();
        }
    }

    /**
     * Same gates as clickGameItem, but it asks for confirmation before dispatching.
     */
    private static void confirmAndOpenGame(final Activity activity, final RoomMoreGameBean bean){
        if(activity.isFinishing()){
            return;
        }
        if(bean == null || TextUtils.isEmpty(bean.getType())){
            return;
        }
        if(!UserInfoUtils.isLoginWithTips()){
            return;
        }
        // A true result means the rank is too low and the notice is already shown.
        if(checkRankPermission(activity, bean)){
            return;
        }
        DialogUtils dialogUtils = new DialogUtils(activity);
        String tip = activity.getResources().getString(R.string.jump_room_tip);
        // Type "1" gets the native game tip, "2" and "3" the web tip, and any other type keeps the
        // room tip.
        switch (bean.getType()) {
            case "1":
                tip = activity.getResources().getString(R.string.jump_native_game_tip);
                break;
            case "2":
            case "3":
                tip = activity.getResources().getString(R.string.jump_web_tip);
                break;
            default:
                break;
        }
        dialogUtils.createConfirmDialog(101, tip, new DialogUtils.DialogListener() {
            @Override
            public void negative(int flag) {
            }
            @Override
            public void positive(int flag) {
                dispatchGameClick(activity,bean);
            }
        }).show();
    }

    /**
     * Linear scan that returns the first entry whose uid matches; an empty uid or empty list
     * returns null.
     */
    private static RoomMoreGameBean findGameByUid(String giftuid){
        if(TextUtils.isEmpty(giftuid)){
            return null;
        }
        if(gameList.size() == 0){
            return null;
        }
        for(RoomMoreGameBean bean : gameList){
            if(giftuid.equals(bean.getUid())){
                return bean;
            }
        }
        return null;
    }

    /**
     * 处理游戏菜单项的点击事件
     * @param activity 当前 Activity
     * @param bean 游戏信息
     */
    public static void clickGameItem(Activity activity, RoomMoreGameBean bean) {
        // A missing bean or type ends the click silently, before any login prompt.
        if (activity.isFinishing() || bean == null || TextUtils.isEmpty(bean.getType())) {
            return;
        }

        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        // Stops here when the user's rank is below the game's, after the notice is shown.
        if(checkRankPermission(activity, bean)){
            return;
        }
        dispatchGameClick(activity, bean);
    }

    private static void dispatchGameClick(@NonNull Activity activity, @NonNull RoomMoreGameBean bean) {
        // "2" shows a dialog sized by the bean's height, "3" opens a game page, "4" opens a room
        // by uid and rid; other types do nothing.
        switch (bean.getType()) {
            case "2": // H5 游戏弹窗
                showH5GameDialog(activity, bean.getUrl(), bean.getH5Height());
                break;
            case "3": // H5 游戏页面
                openH5Game(activity, bean);
                break;
            case "4": // 跳转房间
                openRoomById(activity, bean.getUid(), bean.getRid());
                break;
            default:
                break;
        }
    }
    private static void openH5Game(@NonNull Activity activity, @NonNull RoomMoreGameBean bean) {
        String url = bean.getUrl();
        String title = bean.getName();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The full-screen route passes the url as "eventurl" and keeps the screen on; the other
        // route passes title and url as "game_title" and "game_url".
        if (bean.isFullScreenGame()) {
            V6Router.getInstance().build("/garnetro/fullscreen_h5_game_activity")
                    .withString("eventurl", url)
                    .withBoolean("WebViewKeepScreenOn", true)
                    .navigation(activity);
        } else {
            V6Router.getInstance().build("/garnetro/v6_h5_game_activity")
                    .withString("game_title", title)
                    .withString("game_url", url)
                    .navigation(activity);
        }
    }

    /**
     * 根据 UID 或 RID 跳转到其它房间
     * @param activity 当前房间页面
     * @param uid 目标 UID
     * @param rid 目标 RID
     */
    private static void openRoomById(Activity activity, String uid, String rid) {
        // openNewRoom does nothing here; resetRoomData reloads the current activity in place for
        // RoomActivity or VideoLoveActivity, and does nothing for other activities.
        IntentUtils.gotoRoomForInsideRoom(activity, new SimpleRoomBean(uid, rid),
                new IntentUtils.OpenRoomCallBack() {
                    @Override
                    public void openNewRoom() {

                    }

                    @Override
                    public void resetRoomData() {
                        if (activity instanceof RoomActivity) {
                            ((RoomActivity) activity).resetData(rid, uid, null);
                        } else if (activity instanceof VideoLoveActivity) {
                            ((VideoLoveActivity) activity).resetData(rid, uid, null);
                        }
                    }
                });
    }

    /**
     * 检测是否满足游戏的等级要求
     * @param activity 当前 Activity
     * @param bean 游戏信息
     * @return true 不满足等级要求，false 满足等级要求
     */
    private static boolean checkRankPermission(Activity activity, RoomMoreGameBean bean) {
        // Both ranks are compared as integers. Example: a user rank "5" and a required rank "8" is
        // blocked, and the notice is built with "8". An empty required rank always passes.
        if (bean != null && !TextUtils.isEmpty(bean.getRank()) &&
                (Integer.parseInt(UserInfoUtils.getUserBean().getCoin6rank()) < Integer.parseInt(bean.getRank()))) {
            // Still reports the user as blocked so the caller stops, but skips the notice while
            // the activity is finishing.
            if (activity.isFinishing()) {
                return true;
            }

            new DialogUtils(activity).createDiaglog(
                    String.format(activity.getResources().getString(R.string.game_center_permission),
                            bean.getRank())).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 以弹窗形式展示 H5 游戏
     * @param activity 当前房间页面
     * @param url h5 游戏链接
     * @param h5Height h5 游戏窗口高度
     */
    private static void showH5GameDialog(Activity activity, String url, int h5Height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new dialog is built for each call with the requested height.
        H5GameDialog dialog = new H5GameDialog(activity, h5Height);
        if (!dialog.isShowing()) {
            dialog.showDialog(url);
        }
    }
    private static void openGameOrRoom(Activity activity, String url, String uid) {
        // Without an url the runway opens the room by uid with an empty rid; with one it opens the
        // url as an event page with an empty title.
        if (TextUtils.isEmpty(url)) {
            openRoomById(activity, uid, "");
        } else {
            IntentUtils.gotoEventWithTitle(activity, url, "");
        }
    }
}
