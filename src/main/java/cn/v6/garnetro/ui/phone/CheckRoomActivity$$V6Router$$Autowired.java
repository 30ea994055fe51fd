/*
 * Fills CheckRoomActivity's ruid and rid fields from the launching intent's extras under the same
 * keys. When the extras bundle is missing or a key is absent, the field keeps the value it already
 * had.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class CheckRoomActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    CheckRoomActivity substitute = (CheckRoomActivity)target;
    substitute.ruid = substitute.getIntent().getExtras() == null ? substitute.ruid : substitute.getIntent().getExtras().getString("ruid", substitute.ruid);
    substitute.rid = substitute.getIntent().getExtras() == null ? substitute.rid : substitute.getIntent().getExtras().getString("rid", substitute.rid);
  }
}
