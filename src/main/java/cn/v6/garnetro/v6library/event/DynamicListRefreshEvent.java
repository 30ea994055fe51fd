package cn.v6.garnetro.v6library.event;

/**
 * <pre>
 *     desc   : 控制动态列表的加载状态
 * </pre>
 */
public class DynamicListRefreshEvent {

}
