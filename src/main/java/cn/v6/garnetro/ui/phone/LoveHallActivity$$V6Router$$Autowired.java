/*
 * Fills the three @Autowired service fields of a LoveHallActivity by looking each service
 * interface up through V6Router's navigation. LoveHallActivity.onCreate runs it through
 * V6Router.getInstance().inject(this), and the activity null-checks every one of these fields
 * before using it.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.api.third.ThirdCheckUpdateService;
import cn.v6.api.third.ThirdCooperationEndsService;
import cn.v6.api.third.ThirdOnBackPressedService;
import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

/**
 * 生成规则 fullClassName$$V6Router$$Autowired
 * <p>
 * 外部参数注入
 */
public class LoveHallActivity$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed anything other than a
        // LoveHallActivity.
        LoveHallActivity rifleHallActivity = (LoveHallActivity) target;
        rifleHallActivity.cooperationEndsService = V6Router.getInstance().navigation(ThirdCooperationEndsService.class);
        rifleHallActivity.checkUpdateService = V6Router.getInstance().navigation(ThirdCheckUpdateService.class);
        rifleHallActivity.onBackPressedService = V6Router.getInstance().navigation(ThirdOnBackPressedService.class);
    }
}
