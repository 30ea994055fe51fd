/*
 * Event carrying the result of fetching a notice, either SUCCESS or ERROR.
 */
package cn.v6.garnetro.v6library.event;

/**
 * 说明：6间聊天 -》云信聊天
 * <p>
 * 公告数据传递
 */
public class NoticeEvent {

    public static final int SUCCESS = 0;//获取公告成功
    public static final int ERROR = 1;//获取公告失败

    /**
     * Intended to hold SUCCESS (0) or ERROR (1). The constructor accepts any int.
     */
    private int result;

    public NoticeEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
