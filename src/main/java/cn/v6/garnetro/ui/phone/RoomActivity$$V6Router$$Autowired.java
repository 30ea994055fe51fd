/*
 * Fills RoomActivity's service fields when inject is called with the activity, looking each one up
 * from V6Router by its interface class.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;

public class RoomActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // target must be a RoomActivity, otherwise the cast throws ClassCastException.
    RoomActivity substitute = (RoomActivity)target;
    // Each field gets whatever navigation returns for its interface and replaces any earlier
    // value.
    substitute.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
    substitute.smallFlyScreenHandleProvider = V6Router.getInstance().navigation(SmallFlyScreenHandleProvider.class);
    substitute.mRoomGestureDetectorService = V6Router.getInstance().navigation(RoomGestureDetectorService.class);
    substitute.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
  }
}
