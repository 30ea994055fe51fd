/*
 * Router-registered factory for ShareManager instances, reachable at "/share/shareManager". Each
 * createHandle overload builds a new manager and calls the init that matches its input before
 * returning it, so callers always receive an initialized manager. The room overload derives the
 * share target and source from WrapRoomInfo through ShareUtils, exactly as ShareDialog does.
 */
package cn.v6.garnetro.share;

import android.app.Activity;
import android.content.Context;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.share.event.ShareContentSource;
import cn.v6.garnetro.share.event.ShareTarget;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.v6library.bean.RShareBean;

import com.v6.room.bean.WrapRoomInfo;

import org.jetbrains.annotations.NotNull;

@Route(path = "/share/shareManager")
public class IShareManagerProviderImp implements IShareManagerProvider {

    @NotNull
    @Override
    public ShareManager createHandle(@NotNull Activity activity, @NotNull ShareTarget shareTarget,
                                     @NotNull ShareContentSource shareContentSource) {
        ShareManager handleImp = new ShareManager();
        handleImp.init(activity, shareTarget, shareContentSource);
        return handleImp;
    }

    @NotNull
    @Override
    public ShareManager createHandle(@NotNull Activity activity, @NotNull WrapRoomInfo wrapRoomInfo, @NotNull String source) {
        ShareManager handleImp = new ShareManager();
        // The room is turned into a ShareTarget, and the source string is combined with the room
        // info, before init sees either.
        handleImp.init(activity, ShareUtils.convert2Target(wrapRoomInfo), ShareUtils.getSource(wrapRoomInfo, source));
        return handleImp;
    }

    @NotNull
    @Override
    public ShareManager createHandle(@NotNull Activity activity, @NotNull RShareBean rShareBean) {
        ShareManager handleImp = new ShareManager();
        // A prebuilt RShareBean needs no conversion and goes straight to its own init overload.
        handleImp.init(activity, rShareBean);
        return handleImp;
    }


    @NotNull
    @Override
    public IShareManager createHandle(@NotNull Activity activity, @NotNull VideoUploadResultBean videoUploadResultBean) {
        ShareManager handleImp = new ShareManager();
        handleImp.init(activity, videoUploadResultBean);
        return handleImp;
    }

    /**
     * The router's init callback; no setup is needed, because each handle is built on demand.
     */
    @Override
    public void init(Context context) {

    }
}
