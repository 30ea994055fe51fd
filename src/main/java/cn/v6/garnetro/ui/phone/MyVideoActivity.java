/*
 * Shows a user's small videos in a SmallVideoFragment under a title bar. Depending on how it was
 * opened, the title bar offers either an explanation dialog or a camera menu for recording or
 * uploading a local video. onCreate injects the share provider, builds the title bar and fragment,
 * then runs shareVideo, which may share an uploaded video straight away as chosen by extras. The
 * record and upload entries each pass a recorder capability check and a permission request, and on
 * grant navigate onward and finish. shareManager and cameraPop are created lazily and torn down in
 * onStop once the activity is finishing.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.PersonVideoExplainDialog;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.widgets.CameraPop;

import com.qihoo360.replugin.RePlugin;

public class MyVideoActivity extends BaseFragmentActivity{

    /**
     * Extra holding the opening mode; a value equal to LIVE_SMALL_VIDEO marks an opening from the
     * live room.
     */
    public static final String PARAM_SMALL_VIDEO = "param_small_video";
    public static final int LIVE_SMALL_VIDEO = 1;

    private Fragment fragment;
    private IShareManager shareManager;
    private CameraPop cameraPop;
    /**
     * Set by V6Router.inject in onCreate; shareVideo checks it for null before use.
     */
    @Autowired
    protected IShareManagerProvider shareManagerProvider;

    /**
     * Upload path: shows a dialog and stops when StreamerConfiguration reports no recorder
     * support, otherwise asks for storage permission.
     */
    private void checkLocalVideoPermission() {
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(this).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }
        checkExternalStoragePermission();
    }

    public static void startActivity(Context context,String uid) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * fromLiveRoom is stored under PARAM_SMALL_VIDEO; the two-argument variant omits it, which
     * onCreate reads as 0.
     */
    public static void startActivity(Context context, String uid, int fromLiveRoom) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra(PARAM_SMALL_VIDEO, fromLiveRoom);
        context.startActivity(intent);
    }


    public void checkCameraAndRecordPermission() {
        PermissionManager.checkCameraAndRecordPermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // Finishing after launching the recorder takes this screen off the back stack.
                SmallVideoRecordActivity.startActivity(MyVideoActivity.this);
                finish();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public void checkExternalStoragePermission() {
        PermissionManager.checkExternalStoragePermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // When the plugin is missing, loading is started and the activity stays open; this
                // call does not navigate.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    return;
                }
                V6Router.getInstance().build("/smallvideo/local_video_activity").navigation();
                finish();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String roomId) {
        super.onActivityEvent(event, roomId);
        // Closes this screen when the event names the room activity.
        if ("activity_room".equals(roomId)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share manager when one has been created.
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before shareVideo, so shareManagerProvider is set by the time it is read.
        V6Router.getInstance().inject(this);

        // requestWindowFeature comes before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.person_msg_activity);

        String title = ContextHolder.getContext().getString(R.string.my_video);
        String uid = getIntent().getStringExtra("uid");
        // Defaults to 0 when absent, so only an explicit 1 selects the explain icon and dialog;
        // any other value gives the camera icon and menu.
        int fromLiveRoom = getIntent().getIntExtra(PARAM_SMALL_VIDEO, 0);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable drawableRight = fromLiveRoom == LIVE_SMALL_VIDEO ? getResources().getDrawable(R.drawable.explain_selector) : getResources().getDrawable(R.drawable.camera_selector);

        fragment = SmallVideoFragment.newPersonInstance(uid,fromLiveRoom);
        initDefaultTitleBar(null, drawableLeft, "", drawableRight, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromLiveRoom == LIVE_SMALL_VIDEO){
                    showExplainDialog();
                }else {
                    showCameraPopup();
                }
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
        shareVideo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this as the current page unless the statistics say the live room page is
        // showing.
        if(!StatisticValue.getInstance().isShowLiveRoomPage()){
            StatisticValue.getInstance().setCurrentPageOfMvideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The popup is dismissed whenever the activity stops, but the instance is kept for reuse
        // unless the activity is finishing.
        if (cameraPop != null && cameraPop.isShowing()) {
            cameraPop.dismiss();
        }
        if (isFinishing()) {
            cameraPop = null;
        }

        // The share manager is destroyed only when the activity is finishing.
        if (shareManager != null && isFinishing()) {
            shareManager.destroy();
        }
    }

    private void shareVideo() {
        // Sharing runs only when a non-empty share type and a VideoUploadResultBean extra are both
        // present; a failed read or cast is caught and leaves the bean null.
        String shareType = getIntent().getStringExtra("video_share");
        VideoUploadResultBean shareUploadBean = null;
        try {
            shareUploadBean = (VideoUploadResultBean) getIntent().getSerializableExtra("video_share_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(shareType) && shareUploadBean != null) {
            // The handle is created at most once per activity and then reused.
            if (shareManager == null && shareManagerProvider != null) {
                shareManager = shareManagerProvider.createHandle(mActivity, shareUploadBean);
            }
            if (shareManager == null) {
                return;
            }
            // The ZONE variants pass true or 1 and the plain ones false or 0; a type matching no
            // case shares nothing.
            switch (shareType) {
                case "QQ_SHARE":
                    shareManager.shareQQ(false);
                    break;
                case "QQZONE_SHARE":
                    shareManager.shareQQ(true);
                    break;
                case "WX_SHARE":
                    shareManager.shareWeixin(0);
                    break;
                case "WXZONE_SHARE":
                    shareManager.shareWeixin(1);
                    break;
                case "WEIBO_SHARE":
                    shareManager.shareWeibo();
                    break;
            }
        }
    }

    /**
     * Record path: the same capability check as checkLocalVideoPermission, followed by a camera
     * and audio permission request.
     */
    private void startRecordFlow() {
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(this).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }
        checkCameraAndRecordPermission();
    }

    /*弹出小视频说明*/
    private void showExplainDialog() {
        new PersonVideoExplainDialog(this).show();
    }

    /*创建拍摄弹窗菜单*/
    private void showCameraPopup() {
        if (cameraPop == null) {
            cameraPop = new CameraPop(LayoutInflater.from(this), new CameraPop.CameraPopCallback() {
                @Override
                public void performclick(int index) {
                    // Index 1 starts the record flow and index 2 the local upload flow; any other
                    // index does nothing.
                    if (index == 1) {
                        startRecordFlow();
                    } else if (index == 2) {
                        checkLocalVideoPermission();
                    }
                }
            }, DensityUtil.dip2px(110.0F), DensityUtil.dip2px(85.0F), "拍摄", "上传本地视频");
        }

        // Nothing is shown while finishing; a popup already visible is dismissed first, then
        // anchored below titlebar_right, shifted 80 dp left and 5 px down.
        if (!isFinishing()) {
            if (cameraPop.isShowing()) {
                cameraPop.dismiss();
            }
            cameraPop.showAsDropDown(findViewById(R.id.titlebar_right), DensityUtil.dip2px(-80.0F), 5);
        }
    }
}
