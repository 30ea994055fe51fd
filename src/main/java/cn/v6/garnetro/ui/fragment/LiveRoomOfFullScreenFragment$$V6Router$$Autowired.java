/*
 * Fills the service fields of a LiveRoomOfFullScreenFragment by looking up each provider interface
 * through the V6Router singleton. inject must receive that fragment type, because it is cast
 * directly.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.share.ShareDialogHandleProvider;

import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;

public class LiveRoomOfFullScreenFragment$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        // A target of any other type throws ClassCastException here, before any provider field is
        // set.
        LiveRoomOfFullScreenFragment substitute = (LiveRoomOfFullScreenFragment)target;
        substitute.shareDialogHandleProvider = V6Router.getInstance().navigation(ShareDialogHandleProvider.class);
        substitute.shareProvider = V6Router.getInstance().navigation(IShareManagerProvider.class);
        substitute.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
        substitute.followWindHandleProvider = V6Router.getInstance().navigation(FollowWindHandleProvider.class);
    }
}
