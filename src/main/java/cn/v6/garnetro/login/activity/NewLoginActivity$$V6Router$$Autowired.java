/*
 * Resolves services through V6Router and fills the activity's thirdLoginService field when inject
 * is called; the target passed in must be a NewLoginActivity, or the cast throws
 * ClassCastException.
 */
package cn.v6.garnetro.login.activity;

import cn.v6.api.third.ThirdLoginService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class NewLoginActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    NewLoginActivity substitute = (NewLoginActivity)target;
    substitute.thirdLoginService = V6Router.getInstance().navigation(ThirdLoginService.class);
  }
}
