package cn.v6.garnetro.ui.phone;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

/**
 * This class is generate by V6Router, do not edit.<br/><br/>
 */
@SuppressWarnings("all")
public class FullScreenH5GameActivity$$V6Router$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    cn.v6.garnetro.ui.phone.FullScreenH5GameActivity substitute = (cn.v6.garnetro.ui.phone.FullScreenH5GameActivity)target;
    substitute.aliPayUrlInterceptService = V6Router.getInstance().navigation(AliPayUrlInterceptService.class);
  }
}
