/*
 * Keeps one lazily created, process-wide instance that holds the latest spectator info.
 * getWrapUserInfo asks the spectators view to load the full list when the list time changes.
 * updateSpectator stores the result and marks that a full list has arrived. It then pushes the
 * count to every registered listener and the list to the view. onDestroy clears listeners and view
 * and drops the instance, so the next getInstance builds a fresh one with no stored info.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import com.v6.room.bean.WrapUserInfo;

import cn.v6.garnetro.view.interfaces.SpectatorsViewable;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间观众：持有 socket 送来的最新观众列表，把人数交给注册者，列表交给观众弹窗
 */
public class SpectatorsPresenter {

    /**
     * volatile, so a thread that passes the unsynchronized first check in getInstance sees a fully
     * built object.
     */
    private volatile static SpectatorsPresenter instance;
    /**
     * A copy-on-write list, so updateSpectator can iterate while listeners register or unregister.
     * register skips an object already present.
     */
    private CopyOnWriteArrayList<UpdateSpectatorsNumable> listeners = new CopyOnWriteArrayList<>();
    private SpectatorsViewable spectatorsViewable;
    private WrapUserInfo mWrapUserInfo;
    private boolean allRoomList;
    private String listTime;

    public static SpectatorsPresenter getInstance() {
        if (instance == null) {
            synchronized (SpectatorsPresenter.class) {
                if (instance == null) {
                    instance = new SpectatorsPresenter();
                }
            }
        }
        return instance;
    }

    public void register(UpdateSpectatorsNumable numable) {
        if (!listeners.contains(numable)) {
            listeners.add(numable);
        }
    }

    public void unregister(UpdateSpectatorsNumable numable) {
        listeners.remove(numable);
    }

    public void setSpectatorsViewable(SpectatorsViewable spectatorsViewable) {
        this.spectatorsViewable = spectatorsViewable;
    }

    /**
     * 是否已收到过完整观众列表
     */
    public boolean getAllRoomList() {
        return allRoomList;
    }

    public WrapUserInfo getmWrapUserInfo() {
        return mWrapUserInfo;
    }

    /**
     * 列表时间变化（或 force）时请观众弹窗重新拉取完整列表
     */
    public void getWrapUserInfo(String rid, String tm, boolean force) {
        // Example: tm "12" after an earlier "12" returns with no load. Because listTime starts
        // null and TextUtils.equals(null, null) is true, a first call with a null tm loads nothing
        // unless force is set.
        if (!force && TextUtils.equals(tm, listTime)) {
            return;
        }
        listTime = tm;
        if (spectatorsViewable != null) {
            spectatorsViewable.sendLoadAllRoomList();
        }
    }

    public void updateSpectator(WrapUserInfo wrapUserInfo) {
        mWrapUserInfo = wrapUserInfo;
        allRoomList = true;
        for (UpdateSpectatorsNumable numable : listeners) {
            // wrapUserInfo must be non-null, since it is dereferenced here before any view check.
            numable.updataSpectatorSize(wrapUserInfo.getNum());
        }
        if (spectatorsViewable != null) {
            spectatorsViewable.updateSpectatorsView(wrapUserInfo.getAllList(), wrapUserInfo.getNum(), "", "");
        }
    }

    public void openGuard() {
        openGuard("");
    }

    public void openGuard(String guardId) {
        if (spectatorsViewable != null) {
            spectatorsViewable.showOpenGuard(guardId);
        }
    }

    public void onDestroy() {
        listeners.clear();
        spectatorsViewable = null;
        instance = null;
    }
}
