/*
 * Fills the @Autowired service field of FullScreenH5Activity: inject casts the target to that
 * activity and assigns the AliPayUrlInterceptService returned by a V6Router navigation lookup.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class FullScreenH5Activity$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        // The target must be a FullScreenH5Activity, or this cast throws ClassCastException.
        FullScreenH5Activity substitute = (FullScreenH5Activity) target;
        substitute.aliPayUrlInterceptService = V6Router.getInstance().navigation(AliPayUrlInterceptService.class);
    }
}
