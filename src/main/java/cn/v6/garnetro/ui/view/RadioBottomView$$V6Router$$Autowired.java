/*
 * Fills the router-injected fields of a RadioBottomView: inject looks up services through V6Router
 * and stores the share-dialog provider on the target it is given.
 */
package cn.v6.garnetro.ui.view;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.share.ShareDialogHandleProvider;

/**
 * 自动注入
 */
public class RadioBottomView$$V6Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = V6Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject receives anything but a RadioBottomView.
        RadioBottomView substitute = (RadioBottomView) target;
        // showShareDialog checks this field for null before creating a share handle.
        substitute.shareDialogHandleProvider = V6Router.getInstance().navigation(ShareDialogHandleProvider.class);
    }
}
