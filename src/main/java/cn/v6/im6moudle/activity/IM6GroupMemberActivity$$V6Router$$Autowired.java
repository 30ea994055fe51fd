/*
 * Copies the "key_group_is_mention" boolean extra into IM6GroupMemberActivity.isMention when the
 * router injects it. When the extra is absent, the field keeps its current value.
 */
package cn.v6.im6moudle.activity;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class IM6GroupMemberActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    cn.v6.im6moudle.activity.IM6GroupMemberActivity substitute = (cn.v6.im6moudle.activity.IM6GroupMemberActivity)target;
    substitute.isMention = substitute.getIntent().getBooleanExtra("key_group_is_mention", substitute.isMention);
  }
}
