/*
 * Router-generated injector for MyVideoActivity: inject fetches the router's SerializationService,
 * then assigns the target's @Autowired shareManagerProvider from a V6Router lookup by the provider
 * interface class.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

/**
 * Generated,don't change.
 */
public class MyVideoActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    MyVideoActivity substitute = (MyVideoActivity) target;
    substitute.shareManagerProvider = (cn.v6.garnetro.share.IShareManagerProvider) V6Router.getInstance().navigation(cn.v6.garnetro.share.IShareManagerProvider.class);
  }
}
