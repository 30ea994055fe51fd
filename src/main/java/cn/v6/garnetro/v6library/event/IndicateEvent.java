package cn.v6.garnetro.v6library.event;

/**
 * <pre>
 *     desc   : 控制引导图片
 * </pre>
 */
public class IndicateEvent {

}
