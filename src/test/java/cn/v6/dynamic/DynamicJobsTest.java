package cn.v6.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicMultiPicsMsg;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.viewmodel.DynamicCommentsViewModel;
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel;
import cn.v6.dynamic.viewmodel.DynamicPersonalViewModel;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import stubserver.api.ApiServer;

/**
 * The dynamic feed against the stand-in server: reading it (with like and comment) and one user's posts (posting is
 * driven by taps in ui.SendDynamicJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicJobsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        ContextHolder.initial(RuntimeEnvironment.getApplication());
        Provider.writeId("1002");
        Provider.writeEncpass("encpass-1002");
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static List<DynamicItemBean> loadFeed(DynamicListBaseViewModel viewModel) throws InterruptedException {
        viewModel.liveData.getValue().viewStatus = 0;
        viewModel.getDynamicList(1);
        await(() -> viewModel.liveData.getValue().viewStatus == 0 ? null : viewModel.liveData.getValue());
        assertEquals(viewModel.getVIEW_STATUS_NOMAL(), viewModel.liveData.getValue().viewStatus);
        return viewModel.getDynamicList();
    }

    private static DynamicItemBean find(List<DynamicItemBean> items, String id) {
        for (DynamicItemBean item : items) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void feedShowsTheServersPostsAndALikeChangesThem() throws Exception {
        DynamicListBaseViewModel viewModel = new DynamicListBaseViewModel();
        List<DynamicItemBean> items = loadFeed(viewModel);
        DynamicItemBean first = items.get(0);
        assertTrue(first.getContent() instanceof DynamicMultiPicsMsg);
        assertEquals("0", first.getIsLike());

        viewModel.likeDynamic(first.getId(), "0", 0);
        await(() -> viewModel.likeLiveData.getValue().viewStatus == 0 ? null : viewModel.likeLiveData.getValue());
        assertEquals(viewModel.getVIEW_STATUS_NOMAL(), viewModel.likeLiveData.getValue().viewStatus);

        DynamicItemBean reloaded = find(loadFeed(new DynamicListBaseViewModel()), first.getId());
        assertEquals("1", reloaded.getIsLike());
        assertEquals(String.valueOf(Integer.parseInt(first.getLikeNum()) + 1), reloaded.getLikeNum());
    }

    @Test
    public void aCommentIsStoredAndListedUnderThePost() throws Exception {
        String id = loadFeed(new DynamicListBaseViewModel()).get(0).getId();
        DynamicCommentsViewModel comments = new DynamicCommentsViewModel();
        comments.sendComment(id, "唱得真好", null);
        await(() -> comments.sendCommentLiveData.getValue().viewStatus == 0 ? null : comments.sendCommentLiveData.getValue());
        assertEquals(comments.getVIEW_STATUS_NOMAL(), comments.sendCommentLiveData.getValue().viewStatus);

        DynamicCommentsViewModel reader = new DynamicCommentsViewModel();
        reader.getCommentsList(Provider.readId(), Provider.readEncpass(), id, 1);
        // The view model sets the status before it fills the list, on the request's thread: wait for the rows.
        await(() -> reader.liveData.getValue().dynamicItemBeans.isEmpty() ? null : reader.liveData.getValue());
        List<DynamicItemBean> listed = reader.liveData.getValue().dynamicItemBeans;
        assertTrue(listed.get(0) instanceof GroupCommentsBean);
        assertEquals("唱得真好", ((GroupCommentsBean) listed.get(0)).getMsg());
        assertEquals("1", find(loadFeed(new DynamicListBaseViewModel()), id).getCommnum());
    }

    @Test
    public void aUsersProfileListsOnlyTheirPosts() throws Exception {
        DynamicPersonalViewModel viewModel = new DynamicPersonalViewModel();
        viewModel.getOtherDynamicList("1001", 1, "2");
        await(() -> viewModel.liveData.getValue().viewStatus == 0 ? null : viewModel.liveData.getValue());
        List<DynamicItemBean> items = new ArrayList<>(viewModel.getDynamicList());
        assertTrue(items.size() >= 2);
        for (DynamicItemBean item : items) {
            assertEquals("1001", item.getUid());
        }
    }
}
