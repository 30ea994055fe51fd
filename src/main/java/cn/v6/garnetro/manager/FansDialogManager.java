/*
 * Holds one fans dialog for a live room and picks its concrete class from the room's template type
 * when createDialog runs. Every other method forwards to that dialog and does nothing while none
 * exists, so createDialog must come first. onDestroy returns the manager to that empty state.
 * Listeners and gift data passed in attach only to the current dialog, so they must be set again
 * after a new dialog is created.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.dialog.fans.FamilyFansDialog;
import cn.v6.garnetro.dialog.fans.MultiVideoFansDialog;
import cn.v6.garnetro.dialog.fans.RadioFansDialog;
import cn.v6.garnetro.dialog.fans.RoomFansDialog;
import cn.v6.garnetro.dialog.fans.ShowFansDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

import java.util.List;

public class FansDialogManager {

    private BaseFansDialog dialog;
    /**
     * Kept across createDialog calls, so when the room info is unavailable the type read by an
     * earlier call is reused.
     */
    private String       roomType;

    public void createDialog(@NonNull Activity context, RoomActivityBusinessable roomActivityBusinessable, RoomFragmentBusinessable roomFragmentBusinessable){
        //#0. 获取房间类型
        if (null != roomActivityBusinessable && null != roomActivityBusinessable.getWrapRoomInfo()) {
            roomType = roomActivityBusinessable.getWrapRoomInfo().getTplType();
        }
        if (!TextUtils.isEmpty(roomType)) {
            // Types "2", "3", "5" and "44" each pick their own dialog class; any other value, or
            // no type at all, falls back to RoomFansDialog.
            switch (roomType) {
                case "2":
                    dialog = new FamilyFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
                    break;
                case "3":
                    dialog = new RadioFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
                    break;
                case "5":
                    dialog = new MultiVideoFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
                    break;
                case "44":
                    dialog = new ShowFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
                    break;
                default:
                    dialog = new RoomFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
                    break;
            }
        } else {
            dialog = new RoomFansDialog(context, roomActivityBusinessable, roomFragmentBusinessable);
        }
    }

    /**
     * 设置房间类型
     */
    public void setRoomType() {

        if(dialog != null){
            // Only calls the current dialog's setDialogLayout; roomType itself is not touched.
            dialog.setDialogLayout();
        }

    }

    public void showFansDialog() {
        if(dialog == null){
            return ;
        }
        // A dialog already on screen is left as it is rather than shown again.
        if(dialog.isShowing()){
            return;
        }
        dialog.show();
    }

    /**
     * 销毁 dialog
     */
    public void onDestroy() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.onDestroy();
            // Clearing the field makes every later call a no-op until createDialog runs again.
            dialog = null;
        }
    }

    public void setRankingShow(int flag) {
        if(dialog != null){
            dialog.setRankingShow(flag);
        }
    }

    public void setOnItemClickListener(BaseFansDialog.OnItemClickListener listener) {
        if(dialog != null){
            dialog.setOnItemClickListener(listener);
        }
    }

    /**
     * 用此方法来关联dialog的关闭监听
     * @param onDismissListener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if(dialog != null){
            // Only the current dialog gets this listener.
            dialog.setOnDismissListener(onDismissListener);
        }
    }


    public void notifyGiftDataSetChanged(List<GiftListItemBean> allGifts) {
        if(dialog != null){
            dialog.notifyGiftDataSetChanged(allGifts);
        }
    }



    public void dismissFansDialog() {
        if(dialog == null){
            return ;
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }

    }

}
