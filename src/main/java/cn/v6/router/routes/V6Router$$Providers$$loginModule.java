/*
 * Implements IProviderGroup with an empty loadInto, so the map passed in is left unchanged.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$loginModule implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
