/*
 * Fills MultiVideoFragment's provider fields through V6Router. Each field is set to the service
 * that navigation returns for its interface, and a SerializationService is fetched and kept as
 * well.
 */
package cn.v6.multivideo.fragment;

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

public class MultiVideoFragment$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        // Throws ClassCastException unless inject is given a MultiVideoFragment.
        MultiVideoFragment target = (MultiVideoFragment)obj;
        // Every call overwrites each field with a fresh lookup. Whatever navigation returns,
        // including null, is stored as is.
        target.giftLayerHandleProvider = V6Router.getInstance().navigation(GiftLayerHandleProvider.class);
        target.flyTextViewHandleProvider = V6Router.getInstance().navigation(FlyTextViewHandleProvider.class);
        target.smallFlyScreenHandleProvider = V6Router.getInstance().navigation(SmallFlyScreenHandleProvider.class);
        target.giftDynamicHandleProvider = V6Router.getInstance().navigation(GiftDynamicHandleProvider.class);
        target.mRoomActivityBusinessableHandleProvider = V6Router.getInstance().navigation(RoomActivityBusinessableHandleProvider.class);
        target.mRoomChatHandleProvider = V6Router.getInstance().navigation(RoomChatHandleProvider.class);
        target.consumeAnimHandleProvider = V6Router.getInstance().navigation(MultiConsumeAnimHandleProvider.class);
    }
}
