/*
 * Fills the @Autowired fields of a LiveRoomActivity: inject casts the target and fetches the
 * fly-text, small-fly-screen and gift-dynamic providers by interface from the V6Router singleton,
 * one lookup per field.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;

public class LiveRoomActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target; LiveRoomActivity calls inject(this)
    // at the start of onCreate.
    LiveRoomActivity substitute = (LiveRoomActivity)target;
    substitute.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
    substitute.smallFlyScreenHandleProvider = V6Router.getInstance().navigation(SmallFlyScreenHandleProvider.class);
    substitute.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
  }
}
