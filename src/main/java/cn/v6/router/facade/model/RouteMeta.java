package cn.v6.router.facade.model;

import java.util.Map;

import cn.v6.router.facade.enums.RouteType;

/**
 * One entry of the route tables. The parameter types, priority and extra of the tables are not
 * needed at run time: extras travel in the Postcard's Bundle as the caller put them.
 */
public class RouteMeta {

    private final RouteType type;
    private final Class<?> destination;

    private RouteMeta(RouteType type, Class<?> destination) {
        this.type = type;
        this.destination = destination;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(type, destination);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }
}
