package cn.v6.router.facade.template;

import java.util.Map;

import cn.v6.router.facade.model.RouteMeta;

/**
 * A module's provider table, keyed by the name of the interface (or class) callers look up.
 */
public interface IProviderGroup {

    void loadInto(Map<String, RouteMeta> providers);
}
