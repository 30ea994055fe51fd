package cn.v6.multivideo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.socket.chatreceive.MultiCallConfigManager;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.router.facade.Postcard;
import cn.v6.router.facade.callback.InterceptorCallback;

/**
 * Video-dating room: the hall opens /garnetro/video_love_activity once for a double tap, and the
 * seats follow the 842 seat message the chat socket delivers after a mic request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDatingRoomJobTest {

    @Test
    public void doubleOpenIsThrottledAndTheMicRequestFillsASeat() throws Exception {
        MultiInterceptor interceptor = new MultiInterceptor();
        List<String> opens = new ArrayList<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                opens.add("open");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                opens.add("blocked");
            }
        };
        interceptor.process(new Postcard("/garnetro/video_love_activity"), callback);
        // A second tap a few milliseconds later; a gap of 0 ms would count as a new open.
        Thread.sleep(5);
        interceptor.process(new Postcard("/garnetro/video_love_activity"), callback);
        assertEquals(Arrays.asList("open", "blocked"), opens);

        List<MultiCallConfigBean> received = new ArrayList<>();
        MultiCallMsgListener listener = new MultiCallMsgListenerImpl() {
            @Override
            public void onReceiveStartCall(MultiCallConfigBean bean) {
                received.add(bean);
            }
        };
        JSONObject seats = new JSONObject("{\"channel\":\"c1001\",\"userlist\":[{\"uid\":\"1002\",\"alias\":\"用户1002\",\"seat\":\"2\",\"flag\":\"2\"}]}");
        new MultiCallConfigManager().processMessageBean(seats, 842, Collections.singletonList(listener));

        MultiOperatorBean operator = new MultiOperatorBean();
        operator.notifyConfigBean(received.get(0), "1002", "1001", "欢迎来到1001的直播间",
                new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        List<MultiCallBean> callBeans = operator.getCallBeans();
        assertEquals(3, callBeans.size());
        assertEquals("1002", callBeans.get(1).getMultiUserBean().getUid());
        assertEquals("c1001", callBeans.get(1).getChannel());
    }
}
