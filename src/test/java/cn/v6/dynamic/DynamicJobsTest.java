package cn.v6.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.ui.WeiboVideoActivity;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;

/**
 * The dynamic feed, by taps: 动态 lists the server's posts; a like on a card counts at once; the card opens its
 * detail, where a comment written in the edit box and sent counts on the post; a video without a vid, opened as the
 * feed opens one, whose link has no act parameter, ends in "video not found".
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    private static String text(Drive d, String idName) {
        return ((TextView) d.find(idName)).getText().toString();
    }

    @Test
    public void aLikeInTheFeedAndACommentInTheDetailCount() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("动态");
        assertEquals("0", text(d, "likeIv"));
        d.tap("likeIv");
        assertTrue(d.waitFor(() -> "1".equals(text(d, "likeIv")), 5000));

        d.tapText("新歌练好了，来听听");
        assertEquals("MultiDynamicDetailActivity", d.cur().getClass().getSimpleName());
        assertEquals("1", text(d, "likeIv"));
        d.tap("richTv");
        d.type("commentEt", "唱得真好");
        d.tap("commentTv");
        assertTrue(d.waitFor(() -> "1".equals(text(d, "commentIv")), 5000));
    }

    @Test
    public void aVideoLinkWithoutActEndsInVideoNotFound() throws Exception {
        Drive d = Drive.boot();
        WeiboVideoBean video = new WeiboVideoBean();
        video.setPlayurl(AppStart.api.url() + "/video/1.mp4");
        d.open(new Intent(d.cur(), WeiboVideoActivity.class).putExtra(WeiboVideoActivity.DATA, video));
        assertTrue(d.waitFor(() -> "视频找不到了..555.".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test(timeout = 30000)
    public void aPostWithAnEmptyLinkTextIsShown() {
        WeiBoListMsgBean post = new Gson().fromJson("{\"type\":\"1\",\"msgBean\":{\"msg\":\"看<a href='http://a.b'></a>这里\",\"pic\":{}}}", WeiBoListMsgBean.class);
        assertEquals("看这里", DynamicAnalysisUtils.analysis(RuntimeEnvironment.getApplication(), post).getText().toString());
    }
}
