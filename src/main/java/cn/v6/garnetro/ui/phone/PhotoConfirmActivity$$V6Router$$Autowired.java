/*
 * Fills PhotoConfirmActivity's router-injected fields from its launching Intent when
 * V6Router.inject is called on that activity.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.ImageItem;

import java.util.ArrayList;

public class PhotoConfirmActivity$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    PhotoConfirmActivity substitute = (PhotoConfirmActivity)target;
    // The list is read as a Serializable under DATA_KEY and cast; a missing extra makes the field
    // null.
    substitute.mImageInfoList = (ArrayList<ImageItem>)substitute.getIntent().getSerializableExtra(cn.v6.garnetro.ui.phone.PhotoConfirmActivity.DATA_KEY);
    // A missing GO_BACK extra keeps the field's current value as the default.
    substitute.isGoBack = substitute.getIntent().getBooleanExtra(cn.v6.garnetro.ui.phone.PhotoConfirmActivity.GO_BACK, substitute.isGoBack);
  }
}
