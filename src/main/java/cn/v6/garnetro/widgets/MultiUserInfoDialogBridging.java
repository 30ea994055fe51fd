/*
 * Adapts a MultiUserInfoDialogFragment to the UserInfoDialog interface so callers can show, hide
 * and query it like a dialog. The bridge keeps the online-mic list and the business object and
 * copies them into each fragment it creates. It also observes the fragment's lifecycle and drops
 * its reference on ON_DESTROY. The next show or setIsOtherRoom call then builds a fresh fragment
 * through ensureFragment.
 */
package cn.v6.garnetro.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.widgets.phone.MultiUserInfoDialogFragment;
import cn.v6.garnetro.widgets.phone.UserInfoDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MultiUserInfoDialogBridging implements UserInfoDialog, LifecycleObserver {

    private FragmentManager fragmentManager;
    private MultiUserInfoDialogFragment dialogFragment;
    private List<RadioUser> onlineMIClist;
    private RoomActivityBusinessable roomActivityBusinessable;
    private String uid;

    public MultiUserInfoDialogBridging(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        ensureFragment();
    }

    /**
     * Creates the fragment only when none is held, registers this bridge as its lifecycle
     * observer, and replays the stored list and business object so a recreated fragment starts
     * with the same data.
     */
    private void ensureFragment() {
        if (dialogFragment == null) {
            dialogFragment = new MultiUserInfoDialogFragment();
        }
        dialogFragment.getLifecycle().addObserver(this);
        if (onlineMIClist != null) {
            dialogFragment.setOnlineMIClist(onlineMIClist);
        }
        if (roomActivityBusinessable != null) {
            dialogFragment.setRoomActivityBusinessable(roomActivityBusinessable);
        }
    }

    @Override
    public void changeByRoomType() {
        if (dialogFragment != null) {
            dialogFragment.changeByRoomType();
        }
    }

    @Override
    public void dismiss() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public boolean isShowing() {
        // Counts as showing only while the fragment is resumed; a fragment that is added but
        // paused reports false.
        return dialogFragment != null && dialogFragment.isResumed();
    }

    @Override
    public void onDestroy() {
        if (dialogFragment != null) {
            dialogFragment.onDestroy();
        }
    }

    /**
     * Runs on the fragment's ON_DESTROY: it unregisters the observer and nulls the field, which is
     * what makes ensureFragment build a new instance next time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFragmentDestroy(){
        this.dialogFragment.getLifecycle().removeObserver(this);
        this.dialogFragment= null;
    }

    public void setIsOtherRoom(boolean isOtherRoom) {
        // After a destroy the field is null, so a fragment is created first and the flag is
        // applied to it.
        if (dialogFragment == null) {
            ensureFragment();
            dialogFragment.setIsOtherRoom(isOtherRoom);
        } else {
            dialogFragment.setIsOtherRoom(isOtherRoom);
        }
    }

    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> onlineMIClist) {
        // This stores the list and passes it to the current fragment, if any.
        this.onlineMIClist = onlineMIClist;
        if (dialogFragment != null) {
            dialogFragment.setOnlineMIClist(onlineMIClist);
        }
    }

    /**
     * 设置业务类
     */
    @Override
    public void setRoomActivityBusinessable(@NotNull RoomActivityBusinessable roomActivityBusinessable) {
        // The business object is kept so a later fragment also receives it.
        this.roomActivityBusinessable = roomActivityBusinessable;
        if (dialogFragment != null) {
            dialogFragment.setRoomActivityBusinessable(roomActivityBusinessable);
        }
    }

    @Override
    public void show(String tag) {
        if (dialogFragment != null) {
            // An already added fragment is removed with commitAllowingStateLoss before show adds
            // it again under the new tag.
            if (dialogFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                dialogFragment.show(fragmentManager, tag);
            } else {
                dialogFragment.show(fragmentManager, tag);
            }
        } else {
            // With no fragment, one is created and the call recurses once; the recursion ends
            // because ensureFragment leaves the field non-null.
            ensureFragment();
            show(tag);
        }
    }

    @Override
    public void show(String uid, boolean isMove) {
        // The uid is stored for getUid and is also used as the fragment tag.
        this.uid = uid;
        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                dialogFragment.show(fragmentManager, uid);
            } else {
                dialogFragment.show(fragmentManager, uid);
            }
        } else {
            ensureFragment();
            // This calls show(String), so the new fragment is shown with the uid as its tag.
            show(uid);
        }
    }
}
