/*
 * Fills a MultiVideoActivity's fields when inject is called with it. The two mic flags come from
 * Intent extras, and each keeps its current value when its extra is absent. Seven handle providers
 * are looked up from V6Router by interface class.
 */
package cn.v6.multivideo.activity;

import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;

public class MultiVideoActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // A target that is not a MultiVideoActivity makes this cast throw ClassCastException.
    MultiVideoActivity substitute = (MultiVideoActivity)target;
    // Passing the field's own value as the default means a missing "isAutoMic" extra leaves the
    // field unchanged, and the same holds for "isRequestMic" below.
    substitute.isAutoMic = substitute.getIntent().getBooleanExtra("isAutoMic", substitute.isAutoMic);
    substitute.isRequestMic = substitute.getIntent().getBooleanExtra("isRequestMic", substitute.isRequestMic);
    substitute.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
    substitute.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
    substitute.smallFlyScreenHandleProvider = V6Router.getInstance().navigation(SmallFlyScreenHandleProvider.class);
    substitute.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
    substitute.mRoomActivityBusinessableHandleProvider = V6Router.getInstance().navigation(RoomActivityBusinessableHandleProvider.class);
    substitute.mRoomChatHandleProvider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
    substitute.consumeAnimHandleProvider = V6Router.getInstance().navigation(MultiConsumeAnimHandleProvider.class);
  }
}
