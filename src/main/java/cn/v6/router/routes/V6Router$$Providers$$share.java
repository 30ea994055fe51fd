/*
 * Provider table for share: two interface names map to their implementations. The
 * ShareDialogHandleProvider key differs from its implementation class ShareDialogProviderImp, so
 * callers must pass the interface class to find it.
 */
package cn.v6.router.routes;

import cn.v6.garnetro.share.IShareManagerProviderImp;
import cn.v6.garnetro.share.ShareDialogProviderImp;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$share implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.garnetro.share.ShareDialogHandleProvider", RouteMeta.build(RouteType.PROVIDER, ShareDialogProviderImp.class, "/share/shareDialog", "share", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.share.IShareManagerProvider", RouteMeta.build(RouteType.PROVIDER, IShareManagerProviderImp.class, "/share/shareManager", "share", null, -1, -2147483648));
  }
}
