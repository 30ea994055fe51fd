/*
 * Lists local videos in a three-column grid and sends a tapped video to a crop screen inside a
 * separately loaded plugin. After a successful crop, it opens the publish screen with the cropped
 * file and closes. onCreate starts the shared presenter's scan and registers this activity as its
 * view, so the presenter drives the grid through update and the loading indicator through
 * showLoading and hideLoading. A tap resolves the position through the presenter and starts the
 * crop screen with request code 1001, which onActivityResult matches.
 */
package cn.v6.smallvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.smallvideo.bean.VideoCropParams;
import cn.v6.garnetro.smallvideo.bean.VideoInfo;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.view.BasePluginVideoInfo;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.decoration.SpaceDecoration;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.adapter.VideoAdapter;
import cn.v6.smallvideo.interfaces.ILocalVideoView;
import cn.v6.smallvideo.presenter.LocalVideoPresenter;

import com.qihoo360.replugin.RePlugin;

import java.io.IOException;
import java.util.List;

@Route(path = "/smallvideo/local_video_activity")
public class LocalVideoActivity extends BaseFragmentActivity implements VideoAdapter.OnItemClickListener, ILocalVideoView {


    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One presenter instance is shared through getInstance, so this view is registered on each
     * create and unregistered on destroy.
     */
    private LocalVideoPresenter presenter = LocalVideoPresenter.getInstance();
    private View loadingView;

    private void initUI() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                null, getResources().getString(R.string.local_video_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                null);
        loadingView = findViewById(R.id.loading);
        recyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Reads the object stored under the "getinfo" preference key. On an IO or class-loading error
     * the trace is printed and null is returned, and VideoCropParams.get receives that null.
     */
    protected ConfigureInfoBean getConfigInfo() {
        try {
            return (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void hideLoading() {
        // loadingView is assigned in initUI, so this and showLoading work only after onCreate has
        // run it.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop screen started with code 1001 is handled. Its "crop_path" extra is
        // forwarded to the publish screen and this list closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            VideoPublishActivity.startSelf(this, data.getStringExtra("crop_path"), "2");
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.scanMp4();
        setContentView(R.layout.activity_local_video);
        initUI();
        presenter.registerLocalVideoView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unRegisterLocalVideoView();
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoInfo videoInfo = presenter.getPosition(position);
        if (videoInfo != null) {
            VideoCropParams params = VideoCropParams.get(getConfigInfo());
            // A null view means the plugin is not loaded yet, so the user gets a toast, loading is
            // started, and this screen closes instead of waiting.
            BasePluginVideoInfo info = (BasePluginVideoInfo) RePlugin.fetchViewByLayoutName("small_video_plugin", "plugin_local_video", null);
            if (info == null) {
                ToastUtils.showToast("正在加载功能……");
                PluginManager.getInstance().loadPlugin("small_video_plugin");
                finish();
                return;
            }
            Intent toLocalViewIntent = info.getToLocalViewIntent(RePlugin.createIntent("small_video_plugin", "com.aliyun.demo.crop.AliyunVideoCrop"), videoInfo, params);
            RePlugin.startActivityForResult(this, toLocalViewIntent, 1001);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(List<VideoInfo> obj) {
        // The first call builds the adapter around obj with a three-column grid and 7dp spacing.
        // Later calls ignore obj and only refresh, so the adapter keeps the list it was built
        // with.
        if (adapter == null) {
            adapter = new VideoAdapter(this, obj);
            adapter.setOnItemClickListener(this);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(7.0F));
            itemDecoration.setPaddingStart(true);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
