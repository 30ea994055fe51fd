/*
 * Router injection helper for MultiShareDialog: inject looks up a SerializationService into its
 * own field, then casts the target and fills its shareProvider with the IShareManagerProvider
 * registered with V6Router.
 */
package cn.v6.garnetro.widgets;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.IShareManagerProvider;

public class MultiShareDialog$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    MultiShareDialog substitute = (MultiShareDialog) target;
    substitute.shareProvider = V6Router.getInstance().navigation(IShareManagerProvider.class);
  }
}
