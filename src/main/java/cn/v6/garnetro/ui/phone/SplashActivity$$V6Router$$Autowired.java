/*
 * Injects router services into a SplashActivity: inject fetches both services from the V6Router
 * singleton and writes ThirdInitService into the target, which must be a SplashActivity or the
 * cast throws.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.api.third.ThirdInitService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class SplashActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    substitute.thirdInitService = V6Router.getInstance().navigation(ThirdInitService.class);
  }
}
