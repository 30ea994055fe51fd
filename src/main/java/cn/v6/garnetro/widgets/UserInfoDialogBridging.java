/*
 * Implements UserInfoDialog by lazily creating a UserInfoDialogFragment and showing it through the
 * given FragmentManager. The bridge observes the fragment's lifecycle and drops its reference on
 * ON_DESTROY, so the next show builds a fresh fragment. A mic list set while no fragment exists is
 * cached and handed over when the fragment is created. Dismiss, room-type changes and destroy are
 * forwarded only while a fragment exists, and isShowing reports false otherwise.
 */
package cn.v6.garnetro.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.widgets.phone.UserInfoDialog;
import cn.v6.garnetro.widgets.phone.UserInfoDialogFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * UserInfoDialogBridging使用DialogFragment实现UserInfoDialog
 */
public class UserInfoDialogBridging implements UserInfoDialog,LifecycleObserver {

    private FragmentManager fragmentManager;
    private UserInfoDialogFragment dialogFragment;
    private String uid;
    private List<RadioUser> onlineMicList;

    public UserInfoDialogBridging(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Registering this as observer is what lets onFragmentDestroy clear the reference; without it
     * a destroyed fragment would be reused.
     */
    private void createDialogFragment(){
        dialogFragment = new UserInfoDialogFragment();
        dialogFragment.getLifecycle().addObserver(this);
        if(onlineMicList!=null){
            dialogFragment.setOnlineMIClist(onlineMicList);
        }
    }

    @Override
    public void changeByRoomType() {
        if(dialogFragment!=null){
            dialogFragment.changeByRoomType();
        }
    }

    @Override
    public void dismiss() {
        if(dialogFragment!=null){
            dialogFragment.dismiss();
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * The fragment's resumed state stands in for the dialog being visible.
     */
    @Override
    public boolean isShowing() {
        if(dialogFragment!=null){
            return dialogFragment.isResumed();
        }
        return false;
    }

    /**
     * Calls the fragment's onDestroy directly rather than removing it through the FragmentManager.
     */
    @Override
    public void onDestroy() {
        if(dialogFragment!=null){
            dialogFragment.onDestroy();
        }
    }

    /**
     * After this runs dialogFragment is null, so the next show call creates a new fragment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFragmentDestroy() {
        dialogFragment.getLifecycle().removeObserver(this);
        this.dialogFragment = null;
    }

    @Override
    public void setRoomActivityBusinessable(@NotNull RoomActivityBusinessable roomActivityBusinessable) {
    }

    /**
     * The list is passed on only in createDialogFragment, so a list set while a fragment already
     * exists reaches only the next fragment created.
     */
    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> list) {
        //dialogFragment 创建阶段setOnlineMIClist 存储 onlineMicList中，待dialogFragment创建时候再传入dialogFragment 避免空指针
        this.onlineMicList = list;
    }

    /**
     * Unlike show(String, boolean), this overload does not store the uid, so getUid keeps the
     * value from the last two-argument call.
     */
    @Override
    public void show(String uid) {
       if(dialogFragment!=null){
           // An already added fragment is removed first, with commitAllowingStateLoss so the
           // removal does not throw after state is saved, then shown again with the uid as its
           // tag.
           if(dialogFragment.isAdded()){
               fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
               dialogFragment.show(fragmentManager, uid);
           }else{
               dialogFragment.show(fragmentManager, uid);
           }
       }else{
           // After creation the recursive call takes the non-null branch, so it recurses only
           // once.
           createDialogFragment();
           show(uid);
       }
    }

    @Override
    public void show(String uid, boolean b) {
        this.uid = uid;
        if(dialogFragment!=null){
            if(dialogFragment.isAdded()){
                fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                dialogFragment.show(fragmentManager,uid);
            }else{
                dialogFragment.show(fragmentManager,uid);
            }
        }else{
            createDialogFragment();
            show(uid);
        }
    }
}
