/*
 * Copies the "moudle" string extra from the launch intent into the activity's field. If there are
 * no extras, or the key is missing, the field keeps its current value.
 */
package cn.v6.multivideo.activity;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class MultiDelistingSquareActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    MultiDelistingSquareActivity substitute = (MultiDelistingSquareActivity)target;
    // Both fallbacks keep the field's existing default, so launching the activity without this
    // extra leaves the field unchanged.
    substitute.moudle = substitute.getIntent().getExtras() == null ? substitute.moudle : substitute.getIntent().getExtras().getString("moudle", substitute.moudle);
  }
}
