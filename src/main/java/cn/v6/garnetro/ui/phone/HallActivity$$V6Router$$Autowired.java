/*
 * Fills HallActivity's service fields by asking V6Router for an implementation of each service
 * interface, looked up by interface type through navigation. HallActivity null-checks the three
 * third-party services before use but calls hotTaskHandlerProvider directly.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.third.ThirdCheckUpdateService;
import cn.v6.api.third.ThirdCooperationEndsService;
import cn.v6.api.third.ThirdOnBackPressedService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class HallActivity$$V6Router$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives anything other than a HallActivity.
    HallActivity substitute = (HallActivity)target;
    substitute.thirdCooperationEndsService = V6Router.getInstance().navigation(ThirdCooperationEndsService.class);
    substitute.thirdOnBackPressedService = V6Router.getInstance().navigation(ThirdOnBackPressedService.class);
    substitute.thirdCheckUpdateService = V6Router.getInstance().navigation(ThirdCheckUpdateService.class);
    substitute.hotTaskHandlerProvider = V6Router.getInstance().navigation(HotTaskHandlerProvider.class);
  }
}
