/*
 * Fills a FullScreenRoomFragment's service fields from the V6Router service registry. inject casts
 * its target to FullScreenRoomFragment, so any other type throws ClassCastException. It then
 * assigns five provider fields, each looked up by its interface class through V6Router navigation.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.ShareDialogHandleProvider;

import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.GiftLoveHandleProvider;

public class FullScreenRoomFragment$$V6Router$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);

    // The fields are written directly, so they must be accessible from this package.
    FullScreenRoomFragment substitute = (FullScreenRoomFragment)target;
    substitute.shareDialogHandleProvider = V6Router.getInstance().navigation(ShareDialogHandleProvider.class);
    substitute.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
    substitute.giftLoveHandleProvider = V6Router.getInstance().navigation(GiftLoveHandleProvider.class);
    substitute.followWindHandleProvider = V6Router.getInstance().navigation(FollowWindHandleProvider.class);
    substitute.mPlayAttentionLottieSerivce = V6Router.getInstance().navigation(RoomPlayAttentionLottieSerivce.class);
  }
}
