package cn.v6.router.facade.enums;

/**
 * What a route's class is, and so what navigation does with it.
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER
}
