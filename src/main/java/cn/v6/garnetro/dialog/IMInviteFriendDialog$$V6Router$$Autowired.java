/*
 * Fills the Autowired shareProvider field of the IMInviteFriendDialog passed as target with the
 * IShareManagerProvider returned by V6Router navigation; the cast throws for any other target
 * type.
 */
package cn.v6.garnetro.dialog;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.IShareManagerProvider;

public class IMInviteFriendDialog$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
serializationService = V6Router.getInstance().navigation(SerializationService.class);
    IMInviteFriendDialog substitute = (IMInviteFriendDialog) target;
    substitute.shareProvider = V6Router.getInstance().navigation(IShareManagerProvider.class);
  }
}
