/*
 * Injects MultiVideoListFragment's fromModule from the "fromModule" string in its arguments
 * bundle. The target must already have arguments set, or the getString call fails. The router's
 * serialization service is fetched and stored too.
 */
package cn.v6.multivideo.fragment;

import cn.v6.router.facade.service.SerializationService;
import cn.v6.router.facade.template.ISyringe;
import cn.v6.router.launcher.V6Router;

public class MultiVideoListFragment$$V6Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = V6Router.getInstance().navigation(SerializationService.class);
    cn.v6.multivideo.fragment.MultiVideoListFragment substitute = (cn.v6.multivideo.fragment.MultiVideoListFragment)target;
    substitute.fromModule = substitute.getArguments().getString("fromModule");
  }
}
