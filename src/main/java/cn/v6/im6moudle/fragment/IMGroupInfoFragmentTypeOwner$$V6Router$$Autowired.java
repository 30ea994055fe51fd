/*
 * Fills the dependencies of an IMGroupInfoFragmentTypeOwner. inject casts the given target to that
 * class and sets its photoService field to the OpenPhotoService that V6Router returns. It also
 * resolves a SerializationService into its own field.
 */
package cn.v6.im6moudle.fragment;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class IMGroupInfoFragmentTypeOwner$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is any other type.
    IMGroupInfoFragmentTypeOwner substitute = (IMGroupInfoFragmentTypeOwner)target;
    substitute.photoService =  V6Router.getInstance().navigation(OpenPhotoService.class);
  }
}
