/*
 * Copies the from_module string extra of the launching intent into a PersonalActivity's fromModule
 * field whenever the router injects that activity.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class PersonalActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    PersonalActivity substitute = (PersonalActivity)target;
    // Keeps the field's current value when the intent carries no extras bundle at all or the
    // bundle has no from_module key.
    substitute.fromModule = substitute.getIntent().getExtras() == null ? substitute.fromModule : substitute.getIntent().getExtras().getString("from_module", substitute.fromModule);
  }
}
