/*
 * Bus event pairing a method name with a parameter string. The method name is restricted at
 * compile time to the four constants by the Method string-definition annotation.
 */
package cn.v6.garnetro.v6library.event;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.common.bus.BaseEvent;

/**
 * desc: Javascript接口调用之Event；
 * 传递过程：页面 --> JavascriptInterface --> 本地Event --> H5
 */
public class JavascriptEvent extends BaseEvent {

    /**
     * The four METHOD_ constants are the only values the Method annotation allows for the
     * constructor's method argument.
     */
    public static final String METHOD_APP_OPEN_ROOM_GAME = "appOpenRoomGame";//房间游戏详解
    public static final String METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR = "method_report_ticket_issue_refresh_ticket_error";// 刷新失败接口
    public static final String METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM = "appEnterRoom_gotoRoomForInsideRoom";    //室内跳转房间-去当前房间
    public static final String METHOD_OPEN_PROFILE_CARD = "method_open_profile_card";//显示人物主面板
    private String method;
    private String parameters;

    public JavascriptEvent(@Method String method, String parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public String getMethod() {
        return method;
    }

    public String getParameters() {
        return parameters;
    }

    @NonNull
    @Override
    public String toString() {
        return "JavascriptEvent{" +
                "method='" + method + '\'' +
                ", parameters='" + parameters + '\'' +
                '}';
    }

    /**
     * Adding a new method constant requires listing it here as well, or passing it to the
     * constructor will be flagged.
     */
    @StringDef({METHOD_APP_OPEN_ROOM_GAME, METHOD_REPORT_TICKET_ISSUE_REFRESH_TICKET_ERROR, METHOD_APP_ENTER_ROOM_GO_TO_ROOM_FOR_INSIDE_ROOM,METHOD_OPEN_PROFILE_CARD})
    public @interface Method {
    }
}
