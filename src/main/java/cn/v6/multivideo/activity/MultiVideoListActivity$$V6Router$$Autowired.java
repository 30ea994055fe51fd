/*
 * Router-generated injector that copies the "fromModule" string extra from the activity's launch
 * intent into its fromModule field.
 */
package cn.v6.multivideo.activity;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class MultiVideoListActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    MultiVideoListActivity substitute = (MultiVideoListActivity)target;
    // When there is no extras bundle, or the bundle has no "fromModule" key, the field keeps
    // whatever value it already held.
    substitute.fromModule = substitute.getIntent().getExtras() ==  null ? substitute.fromModule : substitute.getIntent().getExtras().getString("fromModule", substitute.fromModule);
  }
}
