/*
 * Fills the @Autowired field of IM6FansGroupAutoInviteActivity. inject looks up OpenPhotoService
 * through V6Router and assigns it to photoService. The target must be that activity, or the cast
 * throws a ClassCastException.
 */
package cn.v6.im6moudle.activity;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class IM6FansGroupAutoInviteActivity$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        IM6FansGroupAutoInviteActivity substitute = (IM6FansGroupAutoInviteActivity) target;
        substitute.photoService = V6Router.getInstance().navigation(OpenPhotoService.class);
    }
}
