/*
 * Fills RadioActivity's service fields with instances that V6Router looks up by interface class.
 * inject casts its argument to RadioActivity, so any other target throws ClassCastException.
 */
package cn.v6.garnetro.ui.phone;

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

public class RadioActivity$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // serializationService is fetched before the target fields are filled.
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        RadioActivity t = (RadioActivity) target;
        // These are direct field writes, so the target fields must be visible within this package.
        t.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
        t.followWindHandleProvider = V6Router.getInstance().navigation(FollowWindHandleProvider.class);
        t.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
        t.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
        t.consumeAnimHandleProvider = V6Router.getInstance().navigation(MultiConsumeAnimHandleProvider.class);
        t.mRoomActivityBusinessableHandleProvider = V6Router.getInstance().navigation(RoomActivityBusinessableHandleProvider.class);
        t.mRoomChatHandleProvider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
    }
}
