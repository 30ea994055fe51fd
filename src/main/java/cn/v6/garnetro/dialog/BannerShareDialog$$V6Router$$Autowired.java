/*
 * Router-side injector for BannerShareDialog: inject casts the target and sets its shareProvider
 * to whatever the router returns for IShareManagerProvider.
 */
package cn.v6.garnetro.dialog;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.IShareManagerProvider;

public class BannerShareDialog$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    BannerShareDialog substitute = (BannerShareDialog)target;
    // Assigned directly, which works because shareProvider is protected and this class sits in the
    // same package.
    substitute.shareProvider = V6Router.getInstance().navigation(IShareManagerProvider.class);
  }
}
