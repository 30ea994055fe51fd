/*
 * Router injector for LoginFragment: inject casts the target to LoginFragment and assigns its
 * thirdLoginService field the service V6Router returns for ThirdLoginService, and also stores the
 * router's SerializationService in its own field.
 */
package cn.v6.garnetro.login.fragment;

import cn.v6.api.third.ThirdLoginService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class LoginFragment$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    cn.v6.garnetro.login.fragment.LoginFragment substitute = (cn.v6.garnetro.login.fragment.LoginFragment)target;
    substitute.thirdLoginService = V6Router.getInstance().navigation(ThirdLoginService.class);
  }
}
