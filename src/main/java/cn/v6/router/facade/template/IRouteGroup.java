package cn.v6.router.facade.template;

import java.util.Map;

import cn.v6.router.facade.model.RouteMeta;

/**
 * The routes of one group (the first segment of the path), keyed by path.
 */
public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
