/*
 * Router-registered factory at "/share/shareDialog". Each call builds and initializes a new
 * ShareDialogHandleImp and keeps only the latest one in handle.
 */
package cn.v6.garnetro.share;

import android.app.Activity;
import android.content.Context;

import cn.v6.router.facade.annotation.Route;

import com.v6.room.bean.WrapRoomInfo;

import org.jetbrains.annotations.NotNull;

@Route(path = "/share/shareDialog")
public class ShareDialogProviderImp implements ShareDialogHandleProvider {

    /**
     * Overwritten on each createHandle call; only the latest handle is kept.
     */
    ShareDialogHandle handle;
    @Override
    public ShareDialogHandle createHandle(@NotNull Activity activity, @NotNull WrapRoomInfo wrapRoomInfo, boolean shareFlag, @NotNull String sourceTag) {

        ShareDialogHandleImp shareDialogHandleImp = new ShareDialogHandleImp();
        shareDialogHandleImp.init(activity,wrapRoomInfo,shareFlag,sourceTag);

        handle = shareDialogHandleImp;
        return handle;
    }

    @Override
    public void init(Context context) {

    }
}
