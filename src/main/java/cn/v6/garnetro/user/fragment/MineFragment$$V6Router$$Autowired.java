/*
 * Fills MineFragment's @Autowired field when V6Router injects it. inject casts the target to
 * MineFragment and sets indicateManagerService to the service V6Router navigates to for
 * IndicateManagerService, after fetching a SerializationService into this class's own field.
 */
package cn.v6.garnetro.user.fragment;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.v6router.service.IndicateManagerService;

@SuppressWarnings("all")
public class MineFragment$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    MineFragment substitute = (MineFragment)target;
    substitute.indicateManagerService = (IndicateManagerService) V6Router.getInstance().navigation(IndicateManagerService.class);
  }
}
