/*
 * Fills the title and type fields of a Fragment2Activity from its launching intent's extras. Each
 * field keeps its current value when there are no extras or its key is absent. Fragment2Activity
 * calls V6Router inject before reading them.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class Fragment2Activity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    Fragment2Activity substitute = (Fragment2Activity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
