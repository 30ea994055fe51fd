package cn.v6.router.facade.template;

import java.util.Map;

/**
 * A module's root table: group name to the group table, which is loaded on the group's first route.
 */
public interface IRouteRoot {

    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
