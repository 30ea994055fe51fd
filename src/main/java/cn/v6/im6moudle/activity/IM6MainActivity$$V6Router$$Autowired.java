/*
 * Fills IM6MainActivity's module field from the intent extras when the activity calls V6Router
 * inject.
 */
package cn.v6.im6moudle.activity;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class IM6MainActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    IM6MainActivity substitute = (IM6MainActivity)target;
    // If there are no extras or no "module" key, module keeps whatever value it already had.
    substitute.module = substitute.getIntent().getExtras() == null ? substitute.module : substitute.getIntent().getExtras().getString("module", substitute.module);
  }
}
