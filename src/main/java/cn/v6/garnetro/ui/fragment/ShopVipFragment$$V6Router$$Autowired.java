/*
 * Injection helper for ShopVipFragment: inject looks up a SerializationService into its own field,
 * then casts the target to ShopVipFragment and sets its payService to the ShopPayService the
 * router singleton returns.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.api.recharge.ShopPayService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class ShopVipFragment$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService=V6Router.getInstance().navigation(SerializationService.class);
    ShopVipFragment substitute = (ShopVipFragment)target;
    substitute.payService=V6Router.getInstance().navigation(ShopPayService.class);
  }
}
