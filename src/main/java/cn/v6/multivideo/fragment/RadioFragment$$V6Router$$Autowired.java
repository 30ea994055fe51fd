/*
 * Gives RadioFragment seven handle providers, each fetched from V6Router by its interface class
 * and written into the matching field. The target passed to inject must be a RadioFragment or the
 * cast fails. Nothing is read from the arguments bundle, and the serialization service is fetched
 * and stored in a field.
 */
package cn.v6.multivideo.fragment;

import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.api.RoomChatHandleProvider;

public class RadioFragment$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    cn.v6.multivideo.fragment.RadioFragment substitute = (cn.v6.multivideo.fragment.RadioFragment)target;
    // Each field gets whatever the router returns for that class, so the fragment should read
    // these fields only after inject has run.
    substitute.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
    substitute.followWindHandleProvider = V6Router.getInstance().navigation(FollowWindHandleProvider.class);
    substitute.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
    substitute.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
    substitute.consumeAnimHandleProvider = V6Router.getInstance().navigation(MultiConsumeAnimHandleProvider.class);
    substitute.mRoomActivityBusinessableHandleProvider = V6Router.getInstance().navigation(RoomActivityBusinessableHandleProvider.class);
    substitute.mRoomChatHandleProvider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
  }
}
