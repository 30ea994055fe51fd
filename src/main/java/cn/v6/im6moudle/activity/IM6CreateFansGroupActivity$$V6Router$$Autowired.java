/*
 * Fills the photoService field of IM6CreateFansGroupActivity with an OpenPhotoService looked up
 * through V6Router.
 */
package cn.v6.im6moudle.activity;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class IM6CreateFansGroupActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    IM6CreateFansGroupActivity substitute = (IM6CreateFansGroupActivity)target;
    substitute.photoService = V6Router.getInstance().navigation(OpenPhotoService.class);
  }
}
