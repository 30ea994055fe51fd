/*
 * Shows animated popups over the seat head views of a radio room: chat bubbles, game results, head
 * expressions and PK effects (small and big weapon, victory, MVP, attacked). Each popup type has a
 * pool in `ppwPools`, keyed by a type number. Popups are taken from the pool while idle, or built
 * by the first factory that accepts the type. Seat lookups go through the `RadioSiteInterface`,
 * which must be set before any show call. A left or right side is turned into a list of seats by
 * `updateSeatSlots`, which depends on the blind-date mode. PK resources come from a
 * `RadioPkConfig` loaded from shared preferences in the constructor. `onDestroy` cancels the
 * pending MVP timer and resets every pooled popup.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.VoicePkBean;
import cn.v6.garnetro.bean.radio.RadioOverlayHeadBean;
import cn.v6.garnetro.popupwindow.radiooverlay.BaseRadioOverlayPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioChatPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioGamePpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioHeadExpressionPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkAttackedPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkHalfScreenWidthPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkMvpPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkSmallWeaponPpw;
import cn.v6.garnetro.v6library.bean.RadioPkConfig;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;
import cn.v6.garnetro.widgets.radioroom.RadioSiteHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 电台弹窗管理类
 */
public class RadioOverlayManager {
    /**
     * Passed to every popup this class creates.
     */
    private Context context;
    /**
     * Gives the head view and adapter position for a seat, plus the seat RecyclerView; every show
     * method depends on it.
     */
    private RadioSiteInterface siteInterface;

    // PK相关的配置
    private RadioPkConfig pkConfig;

    // key：弹窗种类，value：该种类的弹窗复用池
    private SparseArray<List<BaseRadioOverlayPpw>> ppwPools;
    // 所有弹窗的工厂集合
    private List<BaseRadioOverlayPpw.Factory> ppwFactories;

    // key：uid，value：座位
    private HashMap<String, String> uidToSeat;
    // 当前模式：相亲模式？
    private boolean blindDateMode;
    // 当前模式：PK模式？
    private boolean pkMode;
    // 当前一侧的座位插槽
    private String[] seatSlots;
    // 当前等级
    private int upgradeLevel;

    /**
     * Created on first `showMvpPpw` and holds its delayed show.
     */
    private CompositeDisposable disposables;

    public RadioOverlayManager(Context context, boolean blindDateMode, boolean pkMode) {
        this.context = context;
        uidToSeat = new HashMap<>();
        ppwFactories = new ArrayList<>();
        // Order matters: `obtainOverlayPpw` takes the first factory that returns a popup for the
        // requested type.
        ppwFactories.add(new RadioChatPpw.RadioChatPpwFactory());
        ppwFactories.add(new RadioGamePpw.RadioGameFactory());
        ppwFactories.add(new RadioHeadExpressionPpw.RadioHeadExpressionFactory());

        ppwFactories.add(new RadioPkSmallWeaponPpw.SmallWeaponPpwFactory());
        ppwFactories.add(new RadioPkHalfScreenWidthPpw.HalfScreenWidthFactory());
        ppwFactories.add(new RadioPkMvpPpw.MvpFactory());
        ppwFactories.add(new RadioPkAttackedPpw.AttackedFactory());

        ppwPools = new SparseArray<>();

        this.blindDateMode = blindDateMode;
        this.pkMode = pkMode;

        // pkConfig stays null when nothing is stored yet (getInfo has not answered) or loading
        // fails; the PK popups that need its resources are then skipped.
        try {
            pkConfig = (RadioPkConfig) SharedPreferencesUtils.getObject("radio_pk_config");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置并关闭所有小星星弹窗
     */
    public void dismissSmallWeaponPpw() {
        if (ppwPools == null) {
            return;
        }
        // Type 3 is the pre-filled small-weapon pool built in `showSmallWeaponPpw`.
        List<BaseRadioOverlayPpw> list = ppwPools.get(3);
        if (list == null) {
            return;
        }
        for (BaseRadioOverlayPpw ppw : list) {
            ppw.resetAndDismiss();
        }
    }

    public void onDestroy() {
        seatSlots = null;

        if (disposables != null) {
            // Clearing cancels a pending MVP timer so it cannot show a popup after teardown.
            disposables.clear();
        }

        if (ppwPools == null) {
            return;
        }
        // Every popup in every pool is reset and dismissed, but the pools themselves are kept for
        // reuse.
        for (int i = 0; i < ppwPools.size(); i++) {
            List<BaseRadioOverlayPpw> pw = ppwPools.valueAt(i);
            if (pw == null) {
                continue;
            }
            for (BaseRadioOverlayPpw ppw : pw) {
                ppw.resetAndDismiss();
            }
        }
    }

    public void setData(List<RadioMICListBean.RadioMICContentBean> cmdList) {
        // The map is rebuilt from scratch on each call. Entries with an empty uid are dropped, and
        // a uid listed twice keeps its last seat.
        uidToSeat.clear();
        for (RadioMICListBean.RadioMICContentBean bean : cmdList) {
            String seat = bean.getSeat();
            String uid = bean.getUid();
            if (TextUtils.isEmpty(uid)) {
                continue;
            }
            uidToSeat.put(uid, seat);
        }
    }

    public void setRadioSiteInterface(RadioSiteInterface siteInterface) {
        this.siteInterface = siteInterface;
    }

    /**
     * 在对应一侧的座位上显示被攻击弹窗
     */
    public void showAttackedPpw(BaseRadioOverlayPpw.Location location) {
        // 更新座位插槽
        updateSeatSlots(location);

        // A seat with no head view ends the loop, so later seats in the slot list get no popup; a
        // null popup only skips its own seat.
        for (String seat : seatSlots) {
            RadioOverlayHeadBean bean = siteInterface.getHeadView(seat);
            if (bean == null) {
                return;
            }
            // Type 6 is the attacked-popup pool.
            RadioPkAttackedPpw attackedPpw = (RadioPkAttackedPpw) obtainOverlayPpw(bean.getHeadViewPosition(), 6);
            if (attackedPpw == null) {
                continue;
            }
            attackedPpw.show(bean.getHeadView(), "1");
        }
    }

    /**
     * 显示大星星
     */
    public void showBigWeaponPpw(BaseRadioOverlayPpw.Location location) {
        // 更新座位插槽
        updateSeatSlots(location);
        // Big effects span half the screen and are anchored to the first seat of the side.
        String seatSlot = seatSlots[0];
        RadioOverlayHeadBean bean = siteInterface.getHeadView(seatSlot);
        if (bean == null) {
            return;
        }
        RecyclerView recycleView = siteInterface.getRecycleView();
        // A holder that is not laid out, such as one scrolled out of view, gives no anchor and the
        // popup is skipped.
        RecyclerView.ViewHolder hostHolder = recycleView.findViewHolderForLayoutPosition(bean.getHeadViewPosition());
        if (hostHolder == null) {
            return;
        }
        // 资源为空时不显示
        if (pkConfig != null && !(pkConfig.getLottie().isEmpty())) {
            // 如果同侧上次的动画进度小于0.8，则不再显示
            List<BaseRadioOverlayPpw> list = ppwPools.get(4);
            // Type 4 holds half-screen popups for both big weapons (wrap type 0) and victory (wrap
            // type 1); only a busy big weapon on the same side is checked here.
            if (list != null) {
                for (BaseRadioOverlayPpw ppw : list) {
                    if (ppw.isIdle()) {
                        continue;
                    }
                    if (!(ppw instanceof RadioPkHalfScreenWidthPpw)) {
                        continue;
                    }
                    RadioPkHalfScreenWidthPpw pkPpw = (RadioPkHalfScreenWidthPpw) ppw;
                    if (location != pkPpw.getLocation()) {
                        continue;
                    }
                    if (pkPpw.getType() != 0) {
                        continue;
                    }
                    if (0.8 > pkPpw.getProgress()) {
                        return;
                    }
                }
            }
            // 第1步，获取资源
            RadioPkConfig.ResBean resource = pkConfig.getLottie().get(Math.min(upgradeLevel, pkConfig.getLottie().size() - 1));
            if (resource == null) {
                resource = pkConfig.getLottie().get(pkConfig.getLottie().size() - 1);
            }
            // 第2步，从缓存池中寻找可复用的，如果找不到，则创建
            BaseRadioOverlayPpw ppw = obtainOverlayPpw(bean.getHeadViewPosition(), 4);
            if (ppw == null) {
                return;
            }

            // 第3步，弹窗显示
            RadioPkHalfScreenWidthPpw.WrapBean wrapBean = new RadioPkHalfScreenWidthPpw.WrapBean(0, location, resource.getSrc());
            ppw.show(hostHolder.itemView, wrapBean);
        }
    }

    public void showChatPopupWindow(@NonNull RoommsgBean bean) {
        if (uidToSeat == null || uidToSeat.isEmpty()) {
            return;
        }
        int chatStyle = bean.getChatStyle();
        // Only chatStyle 2 messages get a bubble over the seat.
        if (chatStyle != 2) {
            return;
        }
        String fid = bean.getFid();
        // The sender uid (`fid`) is matched to a seat from `setData`; an unknown sender gives a
        // null seat, and a missing head view then stops the method.
        String seat = uidToSeat.get(fid);
        RadioOverlayHeadBean headBean = siteInterface.getHeadView(seat);
        if (headBean == null) {
            return;
        }
        RadioChatPpw chatPopupWindow = (RadioChatPpw) obtainOverlayPpw(headBean.getHeadViewPosition(), 0);
        if (chatPopupWindow == null) {
            return;
        }
        chatPopupWindow.show(headBean.getHeadView(), bean.getContent());
    }

    public void showHeadExpressionPopupWindow(RadioHeadExpressionBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getGif())) {
            return;
        }
        try {
            String seat = bean.getSeat();
            RadioOverlayHeadBean headBean = siteInterface.getHeadView(seat);
            if (headBean == null) {
                return;
            }
            RadioHeadExpressionPpw expressionPopupWindow = (RadioHeadExpressionPpw) obtainOverlayPpw(headBean.getHeadViewPosition(), 2);
            // A null popup or failed cast here throws, and the catch below logs the message and
            // drops the popup.
            expressionPopupWindow.show(headBean.getHeadView(), bean);

        } catch (Exception e) {
            LogUtils.e("RadioOverlayManager", e.getMessage());
        }

    }

    public void showMvpPpw(final VoicePkBean voicePk) {
        // The MVP popup is always anchored to the head view of seat "1".
        RadioOverlayHeadBean bean = siteInterface.getHeadView("1");
        if (bean == null) {
            return;
        }
        RecyclerView recycleView = siteInterface.getRecycleView();
        // The holder and head bean are captured now, so the delayed show still uses this anchor
        // even if the list changes meanwhile.
        RecyclerView.ViewHolder hostHolder = recycleView.findViewHolderForLayoutPosition(bean.getHeadViewPosition());
        if (hostHolder == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The MVP popup appears 3500 ms after the call.
        disposables.add(Observable.timer(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 第1步，从缓存池中寻找可复用的，如果找不到，则创建
                        RadioPkMvpPpw ppw = (RadioPkMvpPpw) obtainOverlayPpw(bean.getHeadViewPosition(), 5);
                        if (ppw == null) {
                            return;
                        }

                        // 第2步，弹窗显示
                        String picUrl = voicePk.getPicuser();
                        String nickName = voicePk.getAlias();
                        // A null path is passed when no PK config is stored.
                        String path = pkConfig == null ? null : pkConfig.getGame().getMvp();
                        RadioPkMvpPpw.WrapBean wrapBean = new RadioPkMvpPpw.WrapBean(picUrl, nickName, path);
                        ppw.show(hostHolder.itemView, wrapBean);
                    }
                }));
    }

    public void showRadioGamePopupWindow(RadioGameResultBean bean) {
        if (bean == null || bean.getRes() == null || bean.getRes().isEmpty()) {
            return;
        }
        try {
            String seat = bean.getSeat();
            RadioOverlayHeadBean headBean = siteInterface.getHeadView(seat);
            if (headBean == null) {
                return;
            }
            RadioGamePpw gamePopupWindow = (RadioGamePpw) obtainOverlayPpw(headBean.getHeadViewPosition(), 1);
            // As with head expressions, a null popup or a wrong type is caught and logged.
            gamePopupWindow.show(headBean.getHeadView(), bean);
        } catch (Exception e) {
            LogUtils.e("RadioOverlayManager", e.getMessage());
        }

    }

    public void showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action action, int level, BaseRadioOverlayPpw.Location location) {
        // Level 0 shows nothing at all.
        if (level == 0) {
            return;
        }
        // 升级时保存当前等级
        if (action == RadioPkSmallWeaponPpw.Action.UPGRADE) {
            // The stored level also picks the big-weapon animation in `showBigWeaponPpw`.
            upgradeLevel = level;
        }

        // 更新座位插槽
        updateSeatSlots(location);

        // 注意：因为小星星和其他弹窗不同，可以同时显示多个，所以这里需要循环找到插槽位置上的所有小星星，并处理
        for (String seat : seatSlots) {
            RadioOverlayHeadBean bean = siteInterface.getHeadView(seat);
            if (bean == null) {
                return;
            }
            // 寻找复用池
            List<BaseRadioOverlayPpw> pool = ppwPools.get(3);
            // This pool is pre-filled with 12 popups, indexed directly by head view position
            // rather than through `obtainOverlayPpw`, so each seat keeps its own small weapon and
            // positions must be below 12.
            if (pool == null) {
                pool = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    pool.add(new RadioPkSmallWeaponPpw(context));
                }
            }
            ppwPools.put(3, pool);
            RadioPkSmallWeaponPpw ppw = (RadioPkSmallWeaponPpw) pool.get(bean.getHeadViewPosition());

            // 执行动效
            if (action == RadioPkSmallWeaponPpw.Action.ATTACK) {
                // ATTACK uses the popup as it stands, with no resource lookup and no init.
                ppw.attack();
            } else {
                // 第1步，获取本等级对应的动效资源
                if (pkConfig == null || pkConfig.getLogo().isEmpty()) {
                    return;
                }
                // Resource index clamping works as for big weapons: level 4 with 2 logos gives
                // min(4, 1) = 1.
                RadioPkConfig.ResBean res = pkConfig.getLogo().get(Math.min(level, pkConfig.getLogo().size() - 1));
                if (res == null) {
                    res = pkConfig.getLogo().get(pkConfig.getLogo().size() - 1);
                }

                // 弹窗未显示时，升级也按普通的浮现动画处理
                if (!ppw.isShowing() && action == RadioPkSmallWeaponPpw.Action.UPGRADE) {
                    action = RadioPkSmallWeaponPpw.Action.FLOAT;
                }
                // 第2步，执行动效
                if (action == RadioPkSmallWeaponPpw.Action.UPGRADE) {
                    ppw.upgrade(res.getSrc());
                } else {
                    // The mode code puts PK first: PK gives 1, then blind date gives 2, and
                    // neither gives 0; both flags true still gives 1.
                    ppw.init(bean.getHeadViewPosition(), pkMode ? 1 : blindDateMode ? 2 : 0);
                    ppw.show(bean.getHeadView(), res.getSrc());
                }
            }
        }
    }

    public void showVictoryPpw(BaseRadioOverlayPpw.Location location) {
        // 更新座位插槽
        updateSeatSlots(location);
        String seatSlot = seatSlots[0];
        RadioOverlayHeadBean bean = siteInterface.getHeadView(seatSlot);
        if (bean == null) {
            return;
        }
        RecyclerView recycleView = siteInterface.getRecycleView();
        RecyclerView.ViewHolder hostHolder = recycleView.findViewHolderForLayoutPosition(bean.getHeadViewPosition());
        if (hostHolder == null) {
            return;
        }
        // 第1步，获取资源
        String path = pkConfig == null ? null : pkConfig.getGame().getWin();
        // With no stored config or an empty win path, no victory popup is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 第2步，从缓存池中寻找可复用的，如果找不到，则创建
        BaseRadioOverlayPpw ppw = obtainOverlayPpw(bean.getHeadViewPosition(), 4);
        if (ppw == null) {
            return;
        }
        // 第3步，弹窗显示
        RadioPkHalfScreenWidthPpw.WrapBean wrapBean = new RadioPkHalfScreenWidthPpw.WrapBean(1, location, path);
        ppw.show(hostHolder.itemView, wrapBean);
    }

    /**
     * 获取弹窗：优先复用空闲的，否则新建
     */
    private BaseRadioOverlayPpw obtainOverlayPpw(int seat, int type) {
        LogUtils.e("RadioOverlayManager", "需要type = " + type + "的弹窗，seat = " + seat);
        if (ppwPools == null) {
            ppwPools = new SparseArray<>();
        }
        // The pool is created and stored even when no factory can build this type, in which case
        // null is returned and the pool stays empty.
        List<BaseRadioOverlayPpw> pool = ppwPools.get(type);
        if (pool == null) {
            LogUtils.e("RadioOverlayManager", "type = " + type + "的列表为空，进行初始化");
            pool = new ArrayList<>();
            ppwPools.put(type, pool);
        }
        LogUtils.e("RadioOverlayManager", "type = " + type + "的列表目前容量：" + pool.size());
        // 先从复用列表中找，看有没有空闲的弹窗实例：如果有，则复用
        for (BaseRadioOverlayPpw ppw : pool) {
            // The first idle popup is re-initialised for the new seat and mode before reuse; busy
            // ones are left alone.
            if (ppw.isIdle()) {
                LogUtils.e("RadioOverlayManager", "弹窗空闲，复用");
                ppw.init(seat, pkMode ? 1 : blindDateMode ? 2 : 0);
                return ppw;
            }
        }
        // 新建
        LogUtils.e("RadioOverlayManager", "没有空闲弹窗，创建一个新的");
        BaseRadioOverlayPpw newPpw = null;
        for (BaseRadioOverlayPpw.Factory factory : ppwFactories) {
            newPpw = factory.createOverlayPpw(context, type);
            if (newPpw != null) {
                break;
            }
        }
        if (newPpw != null) {
            newPpw.init(seat, pkMode ? 1 : blindDateMode ? 2 : 0);
            // New popups are always added to the pool; nothing here removes them, so each pool
            // grows to the most popups of its type shown at once.
            pool.add(newPpw);
        }

        LogUtils.e("RadioOverlayManager", "获取弹窗结束，目前type =" + type + "的列表目前容量：" + pool.size());
        return newPpw;
    }

    private void updateSeatSlots(BaseRadioOverlayPpw.Location location) {
        // Any location other than LEFT selects the right-side slots.
        if (blindDateMode) {
            if (location == BaseRadioOverlayPpw.Location.LEFT) {
                seatSlots = RadioSiteHelper.blindDateLeft;
            } else {
                seatSlots = RadioSiteHelper.blindDateRight;
            }
        } else {
            if (location == BaseRadioOverlayPpw.Location.LEFT) {
                seatSlots = RadioSiteHelper.normalLeft;
            } else {
                seatSlots = RadioSiteHelper.normalRight;
            }
        }
    }
}
