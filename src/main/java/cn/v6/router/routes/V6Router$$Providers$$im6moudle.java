/*
 * Fills a caller-supplied map with the two im6 providers under their cn.v6.api.chat interface
 * names, repeating the class and path of the PROVIDER entries in V6Router$$Group$$im6. A change to
 * either path has to be made in both files.
 */
package cn.v6.router.routes;

import cn.v6.im6moudle.impl.IMProxyServiceImpl;
import cn.v6.im6moudle.impl.IMShareDynamicToFansGroupImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$im6moudle implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.chat.IMProxyService", RouteMeta.build(RouteType.PROVIDER, IMProxyServiceImpl.class, "/im6/im_proxy_sevice", "im6", null, -1, -2147483648));
    providers.put("cn.v6.api.chat.ShareDynamicToFansGroupProvider", RouteMeta.build(RouteType.PROVIDER, IMShareDynamicToFansGroupImpl.class, "/im6/im_share_dynamic_to_fansgroup", "im6", null, -1, -2147483648));
  }
}
