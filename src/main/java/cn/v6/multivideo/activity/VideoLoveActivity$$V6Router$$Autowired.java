/*
 * Fills VideoLoveActivity's @Autowired fields from its launch intent and from the router. Each
 * extra falls back to the field's current value, so a missing key keeps the declared default, for
 * example isAutoMic stays false.
 */
package cn.v6.multivideo.activity;

import cn.v6.multivideo.iprovider.RoomSlideLottieProvider;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class VideoLoveActivity$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        VideoLoveActivity substitute = (VideoLoveActivity) target;
        substitute.isAutoMic = substitute.getIntent().getBooleanExtra("isAutoMic", substitute.isAutoMic);
        substitute.isRequestMic = substitute.getIntent().getBooleanExtra("isRequestMic", substitute.isRequestMic);
        // rid and ruid are read only when extras exist. An intent with no extras leaves both at
        // their declared empty strings.
        substitute.rid = substitute.getIntent().getExtras() == null ? substitute.rid : substitute.getIntent().getExtras().getString("key_rid", substitute.rid);
        substitute.ruid = substitute.getIntent().getExtras() == null ? substitute.ruid : substitute.getIntent().getExtras().getString("key_ruid", substitute.ruid);

        substitute.slideGuideProvider = V6Router.getInstance().navigation(RoomSlideLottieProvider.class);
    }
}
