/*
 * Drives the room's gift animation pieces without screens. The first test checks that the dynamic
 * gift route resolves to its provider, then feeds one parsed gift to an AnimViewControl and polls
 * the states its draw listener collects until the end state appears. The second pushes gifts
 * through a ProcessChainImp and drains its two queues to read the order in which they would play.
 */
package cn.v6.garnetro.surfaceanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.giftanim.processor.ProcessChainImp;
import cn.v6.giftanim.providerimpl.GiftDynamicHandleProvideImpl;
import cn.v6.router.launcher.V6Router;

/**
 * A gift message in the room plays its surface scene frame by frame and reports the end, so the
 * next one can play; the gift animation providers are reached by route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftAnimationJobTest {

    @Test
    public void giftSceneRunsToItsEndAndTheDynamicProviderIsRouted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router is initialised with the application before any route is built.
        V6Router.init(app);
        assertTrue(V6Router.getInstance().build("/room/gift/dynamic").navigation() instanceof GiftDynamicHandleProvideImpl);

        // Fixed heights for the scene: the getters ending in P return 300, those ending in L
        // return 0.
        AnimViewControl control = new AnimViewControl(new AnimSurfaceViewTouch(app), new GiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightP() {
                return 300;
            }

            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightP() {
                return 300;
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }
        });
        // A copy-on-write list lets the draw listener append while the loop below reads it.
        List<Integer> states = new CopyOnWriteArrayList<>();
        control.addAnimDrawListener(states::add);

        // 20 coins x 10 = 200: a level-1 gift scene, 90 frames
        Gift gift = new Gson().fromJson("{\"id\":\"101\",\"title\":\"玫瑰\",\"price\":\"20\",\"mpic\":{\"img3x\":\"\"}}", Gift.class);
        gift.setFrom("观众");
        gift.setNum(10);
        control.addAnimScene(gift);

        // Polls at most 150 times with 100 ms sleeps, about 15 seconds, stopping as soon as state
        // 2 arrives; the assertion then demands exactly 1 followed by 2.
        for (int i = 0; i < 150 && !states.contains(2); i++) {
            Thread.sleep(100);
        }
        assertEquals("started, then ended", java.util.Arrays.asList(1, 2), states);
    }

    @Test
    public void giftsSentInARowPlayInSendOrder() {
        ContextHolder.initial(RuntimeEnvironment.getApplication());
        ProcessChainImp chain = new ProcessChainImp();
        for (String title : new String[]{"一", "二", "三"}) {
            // Each title is sent twice, once without fid and once with fid 5; the expected order
            // puts the three without fid in the self queue and the three with it in the other
            // queue.
            chain.handle(new Gson().fromJson("{\"title\":\"" + title + "\",\"price\":\"20\",\"num\":1}", Gift.class));
            chain.handle(new Gson().fromJson("{\"title\":\"" + title + "\",\"price\":\"20\",\"num\":1,\"fid\":5}", Gift.class));
        }
        StringBuilder order = new StringBuilder();
        // The self queue is drained before the other queue, so the string lists own gifts first,
        // each queue in send order.
        for (Gift gift; (gift = chain.getSelfQueue().poll()) != null; ) {
            order.append(gift.getTitle());
        }
        for (Gift gift; (gift = chain.getQueue().poll()) != null; ) {
            order.append(gift.getTitle());
        }
        assertEquals("own, then others'", "一二三一二三", order.toString());
    }
}
