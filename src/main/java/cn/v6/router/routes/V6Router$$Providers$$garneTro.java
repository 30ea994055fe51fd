/*
 * Fills a caller-supplied map keyed by fully qualified interface names, so a provider can be found
 * by the type a caller asks for rather than by path. Each of the fourteen values is a PROVIDER
 * RouteMeta for the "garnetro" group. The interface names span several packages (com.v6.room.api,
 * cn.v6.api, cn.v6.garnetro.v6library.v6router.service and cn.v6.setup). Each key must therefore
 * be the exact interface name and cannot be derived from the implementation class.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;
import cn.v6.setup.SetUpServiceProviderImp;
import cn.v6.garnetro.bean.GiftHelperProviderImpl;
import cn.v6.garnetro.impl.CommonWebViewServiceImpl;
import cn.v6.garnetro.impl.DynamicLoadWebViewProviderImpl;
import cn.v6.garnetro.impl.FansPresenterProviderImpl;
import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;
import cn.v6.garnetro.impl.IndicateServiceImpl;
import cn.v6.garnetro.impl.PropParseImpl;
import cn.v6.garnetro.impl.RechargeServiceImpl;
import cn.v6.garnetro.impl.RoomActivityBusinessableHandleProviderImpl;
import cn.v6.garnetro.impl.RoomGestureDetectorServiceImpl;
import cn.v6.garnetro.impl.RoomPlayAttenionLottieServiceImpl;
import cn.v6.garnetro.impl.V6CommonH5DialogServiceImpl;
import cn.v6.garnetro.manager.V6CommonDialogServiceImpl;

import java.util.Map;

/**
 * Maps provider interface names to the same metadata as the PROVIDER routes of
 * V6Router$$Group$$garnetro. Path and class must stay equal in both files.
 */
public class V6Router$$Providers$$garneTro implements IProviderGroup {
  /**
   * Here the key is never the path; the path is carried only inside RouteMeta, as its third
   * argument. A lookup here and a lookup by path in V6Router$$Group$$garnetro reach the same class
   * through different strings.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are plain strings. Renaming or moving
    // com.v6.room.api.RoomActivityBusinessableHandleProvider without editing this key would make
    // the lookup miss, and the compiler would not catch it.
    providers.put("com.v6.room.api.RoomActivityBusinessableHandleProvider", RouteMeta.build(RouteType.PROVIDER, RoomActivityBusinessableHandleProviderImpl.class, "/garnetro/businessable", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.v6library.v6router.service.CommonWebViewService", RouteMeta.build(RouteType.PROVIDER, CommonWebViewServiceImpl.class, "/garnetro/commonwebview", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.FansPresenterProvider", RouteMeta.build(RouteType.PROVIDER, FansPresenterProviderImpl.class, "/garnetro/fans_presenter", "garnetro", null, -1, -2147483648));
    // The key spells "GIftHelperHandleProvider" with a capital I. String keys are case-sensitive,
    // so it has to match the interface's declared name exactly.
    providers.put("cn.v6.garnetro.v6library.v6router.service.GIftHelperHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftHelperProviderImpl.class, "/garnetro/gift/helper", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.hall.HotTaskHandlerProvider", RouteMeta.build(RouteType.PROVIDER, HotTaskHandlerProviderImpl.class, "/garnetro/hottaskinitcallback", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.v6library.v6router.service.IndicateManagerService", RouteMeta.build(RouteType.PROVIDER, IndicateServiceImpl.class, "/garnetro/indicate", "garnetro", null, -1, -2147483648));
    // The key cn.v6.setup.SetUpServiceProvider is in the same package as its implementation
    // SetUpServiceProviderImp. No other entry here uses a cn.v6.setup key.
    providers.put("cn.v6.setup.SetUpServiceProvider", RouteMeta.build(RouteType.PROVIDER, SetUpServiceProviderImp.class, "/garnetro/init_service", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.dynamic.DynamicLoadWebViewProvider", RouteMeta.build(RouteType.PROVIDER, DynamicLoadWebViewProviderImpl.class, "/garnetro/load_hot_task_webview", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.v6library.v6router.service.ParseService", RouteMeta.build(RouteType.PROVIDER, PropParseImpl.class, "/garnetro/prop_parse", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.room.RoomGestureDetectorService", RouteMeta.build(RouteType.PROVIDER, RoomGestureDetectorServiceImpl.class, "/garnetro/room_double_click", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.room.RoomPlayAttentionLottieSerivce", RouteMeta.build(RouteType.PROVIDER, RoomPlayAttenionLottieServiceImpl.class, "/garnetro/room_play_attention_lottie ", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.weight.V6CommonH5DialogService", RouteMeta.build(RouteType.PROVIDER, V6CommonH5DialogServiceImpl.class, "/garnetro/v6_commonh5dialog_service", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.garnetro.V6CommonDialogService", RouteMeta.build(RouteType.PROVIDER, V6CommonDialogServiceImpl.class, "/garnetro/v6_dialog_service", "garnetro", null, -1, -2147483648));
    // The interface is in cn.v6.api.recharge, alongside the three payment interfaces that
    // V6Router$$Providers$$v6recharge registers, but this entry belongs to the "garnetro" group,
    // not "v6recharge".
    providers.put("cn.v6.api.recharge.RechargeService", RouteMeta.build(RouteType.PROVIDER, RechargeServiceImpl.class, "/garnetro/v6_recharge_service", "garnetro", null, -1, -2147483648));
  }
}
