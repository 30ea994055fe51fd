package cn.v6.garnetro.v6library.event;

/**
 * <pre>
 *     desc   : 控制房间列表
 * </pre>
 */
public class RoomTypeEvent {

}
