/*
 * Lets the user report another user: pick a reason from a list, optionally attach one picture from
 * the gallery or camera, then press the title bar's right button to submit. Submitting uploads the
 * picture first when picPath is set and passes the returned link to reportUser; without a picture
 * it reports with an empty link. The report engine's callbacks dismiss the loading dialog and
 * close the page. picPath ties together picture selection, preview, removal through
 * PhotoConfirmActivity (request 100) and upload. A layout listener on the scroll root hides the
 * picture area when the root's bottom moves by more than 250 pixels.
 */
package cn.v6.garnetro.ui.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.LiveReporterAdapter;
import cn.v6.garnetro.bean.FromBottomDialogInfo;
import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.dialog.FromBottomDialog;
import cn.v6.garnetro.engine.ReportUserEngine;
import cn.v6.garnetro.request.ReportPicUploadRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ImageItem;
import cn.v6.garnetro.v6library.bean.UploadBackBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.FullScreenListView;

import com.common.base.image.V6ImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/garnetro/report_activity")
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These two request codes and the literal 100 used for PhotoConfirmActivity are told apart in
     * onActivityResult.
     */
    public static final int REQUEST_PHOTO_CAMERA = 200;
    public static final int REQUEST_PHOTO_ALBUM = 300;

    private FullScreenListView listView;
    private ImageView picImage;
    private V6ImageView choosePicView;

    private LiveReporterAdapter adapter;
    private String uid;
    private String[] reportItems;
    /**
     * Holds the checked position plus one, as a string, and is set just before each submit.
     */
    private String reportType = "";
    private ReportUserEngine reportEngine;
    private ReportPicUploadRequest uploadRequest;
    private AlertDialog loadingDialog;
    private String picPath;

    private FromBottomDialog bottomDialog;

    /**
     * This needs listView from initUI, which is why onCreate calls initUI first.
     */
    private void initData() {
        uid = getIntent().getStringExtra("uid");
        reportItems = getResources().getStringArray(R.array.report_item);
        adapter = new LiveReporterAdapter(this, reportItems);
        listView.setAdapter(adapter);
    }

    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is not a reason that can be checked. It routes to an event page
                // with a URL bundle instead of selecting the row.
                if (position == reportItems.length - 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventurl", "http://jb.ccm.gov.cn/");
                    bundle.putString("eventUrlFrom", "report");
                    Routers.routeActivity(ReportActivity.this, Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
                } else {
                    // Every other row becomes the adapter's checked position, which onClick and
                    // reportUser read later.
                    adapter.setChekedPosition(position, listView);
                }
            }
        });

        picImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBottomDialog();

            }
        });

        // choosePicView shows the picked picture. A RESULT_OK return with data under request 100
        // clears picPath and brings back the add-picture icon.
        choosePicView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, PhotoConfirmActivity.class);
                Bundle bundle = new Bundle();

                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(picPath);
                imageItem.setSelected(true);

                List<ImageItem> list = new ArrayList<ImageItem>();
                list.add(imageItem);
                bundle.putSerializable("picPath", (Serializable) list);
                bundle.putBoolean("go_back", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });

        findViewById(R.id.root_scroll).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.e("ReportActivity", "bottom=" + bottom + " oldbottom=" + oldBottom);
                // A positive offset means the bottom moved up, so the view shrank. Example:
                // oldBottom 1800 and bottom 1100 give offset 700, which is above 250, so the
                // picture area is hidden. A negative offset beyond the threshold restores it.
                int offset = oldBottom - bottom;
                if (Math.abs(offset) > 250) {// 修改键盘返回高度
                    if (offset > 0) {
                        switchPicLayout(true);
                    } else {
                        switchPicLayout(false);
                    }

                }
            }
        });

    }

    private void initUI() {

        listView = (FullScreenListView) findViewById(R.id.fu_listview);
        picImage = (ImageView) findViewById(R.id.iv_pic);
        choosePicView = (V6ImageView) findViewById(R.id.iv_choose_pic);
        // The page starts with the add-picture icon visible and the preview hidden.
        setPicVisible(true);
    }

    /**
     * 隐藏等待对话框
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. A RESULT_OK result without data closes the whole
        // activity.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            finish();
            return;
        }

        // Request 100 means the picture was removed in PhotoConfirmActivity, so this only resets
        // the picture state and shows nothing.
        if (requestCode == 100) {
            setPicVisible(true);
            picPath = "";
            return;
        }

        // The camera result carries its path in "picPath". The album result carries a list under
        // "RESULT_DATA", and only its first entry is used.
        if (requestCode == REQUEST_PHOTO_CAMERA) {
            picPath = data.getStringExtra("picPath");
        }

        if (REQUEST_PHOTO_ALBUM == requestCode) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            List<?> list = (List<?>) extras.getSerializable("RESULT_DATA");
            if (list != null && list.size() > 0) {
                picPath = ((LocalImageInfo) list.get(0)).getPath();
            }

        }
        // If neither branch set a new path, the earlier picPath is shown again. An empty or null
        // path stops here without a preview.
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        LogUtils.d("ReportActivity", picPath);

        showPic(picPath);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {// 左上角
            finish();
        } else if (id == R.id.titlebar_right_frame) {// 右上角
            // A checked position of -1 means no reason is selected yet.
            if (-1 == adapter.getChekedPosition()) {
                ToastUtils.showToast("请先选择举报类型");
                return;
            }
            // The position is made 1-based, so position 0 is sent as "1".
            reportType = adapter.getChekedPosition() + 1 + "";
            if (TextUtils.isEmpty(reportType)) {
                ToastUtils.showToast("请先选择举报类型");
                return;
            }
            uploadAndReport();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_report);
        // Both title bar frames use this activity as their listener, and onClick tells them apart
        // by view id.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "提交", null, "举报", this, this);

        initUI();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the chooser dialog, and cancels a pending upload through the request's cancle
        // method, when the page goes away.
        dismissBottomDialog();
        if (uploadRequest != null) {
            uploadRequest.cancle();
        }
    }

    public void showLoadingDialog() {
        // The dialog is created lazily once. The isFinishing check keeps it from being shown on a
        // page that is closing.
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(this, "");
        }

        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * true shows the add icon and hides the preview, and false does the opposite, so after this
     * call the two views are always in opposite states.
     */
    private void setPicVisible(boolean b) {

        choosePicView.setVisibility(b ? View.GONE : View.VISIBLE);
        picImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void showBottomDialog() {
        // The dialog and its callback are built once. Entry 1 opens the gallery for a single
        // picture, and entry 2 opens the camera.
        if (bottomDialog == null) {
            bottomDialog = new FromBottomDialog(this);
            bottomDialog.setCallback(new FromBottomDialog.FromBottomDialogCallback() {

                @Override
                public void select(FromBottomDialogInfo info) {
                    if (info == null) {
                        return;
                    }
                    switch (info.getIndex()) {
                        case 1:// 从手机相册选择
                            MobileGalleryActivity.startActivity(ReportActivity.this, REQUEST_PHOTO_ALBUM, 1);
                            break;

                        case 2:// 拍照
                            openCamera(false);
                            break;

                        default:
                            break;
                    }
                }
            });

            List<FromBottomDialogInfo> list = new ArrayList<>();
            FromBottomDialogInfo albumInfo = new FromBottomDialogInfo(1, "从手机相册选择");
            FromBottomDialogInfo cameraInfo = new FromBottomDialogInfo(2, "拍照");
            list.add(albumInfo);
            list.add(cameraInfo);
            bottomDialog.setList(list);
        }
        bottomDialog.show();
    }

    /**
     * needSave is passed through to ShowPhotoActivity and is false from the only caller here. A
     * denied permission does nothing.
     */
    private void openCamera(final boolean needSave) {
        PermissionManager.checkCameraPermission(this, new PermissionManager
                .PermissionListener() {
            @Override
            public void onGranted() {
                ShowPhotoActivity.startActivity(ReportActivity.this,
                        ReportActivity.REQUEST_PHOTO_CAMERA, needSave);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void uploadAndReport() {
        // Without a picture the report goes out at once, with an empty link and no loading dialog.
        if (TextUtils.isEmpty(picPath)) {
            reportUser("");
            return;
        }
        // The request and its callback are built once and reused, so a later submit uploads again
        // through the same callback.
        if (uploadRequest == null) {
            uploadRequest = new ReportPicUploadRequest(new ObserverCancelableImpl<>(
                    new RetrofitCallBack<UploadBackBean>() {

                        @Override
                        public void onSucceed(UploadBackBean bean) {
                            LogUtils.e("ReportActivity", bean.getUrl().getLink());
                            reportUser(bean.getUrl().getLink());
                        }

                        @Override
                        public void error(Throwable e) {
                            HandleErrorUtils.showSystemErrorByRetrofit(e, ReportActivity.this);
                            dissLoadingDialog();
                        }

                        @Override
                        public void handleErrorInfo(String code, String msg) {
                            HandleErrorUtils.handleErrorResult(code, msg, ReportActivity.this);
                            dissLoadingDialog();
                        }
                    }));
        }

        uploadRequest.uploadPic("s7", new File(picPath), "1008");
        // The dialog shown here is dismissed by the upload error handlers or by any report engine
        // callback.
        showLoadingDialog();
    }

    private void dismissBottomDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    private void reportUser(String picUrl) {
        // 其它理由，有输入，必须检测字数
        String note;
        // The second-to-last row is the free-text reason, because the last row opens the external
        // page instead. Example: with six rows at positions 0 to 5, only position 4 reads the
        // typed text from the list; any other reason sends a null note.
        if (adapter.getChekedPosition() == adapter.getCount() - 2) {
            note = adapter.getDes(listView);
            int desLen = 100;
            if (!TextUtils.isEmpty(note) && note.length() > desLen) {
                ToastUtils.showToast("举报内容最多输入" + desLen + "个字");
            }
        } else {
            note = null;
        }
        // The engine is created once. Each of its three callbacks shows a toast, dismisses the
        // loading dialog and finishes the page.
        if (reportEngine == null) {
            reportEngine = new ReportUserEngine(new ReportUserEngine.CallBack() {

                @Override
                public void result(String flag) {
                    ToastUtils.showToast(flag);
                    dissLoadingDialog();
                    finish();
                }

                @Override
                public void error(int error) {
                    ToastUtils.showToast("举报成功");
                    dissLoadingDialog();
                    finish();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    ToastUtils.showToast("举报成功");
                    dissLoadingDialog();
                    finish();
                }
            });
        }

        // Sends the reported uid, the 1-based reason, the reporter's own login uid and encpass,
        // the note and the picture link.
        reportEngine.reportUser(uid, reportType, UserInfoUtils.getLoginUID(), Provider.readEncpass(), note, picUrl);

    }

    /**
     * isClose hides both picture views. Otherwise both are first made visible, and setPicVisible
     * then keeps only the preview when a picture is set, or only the add icon when none is.
     */
    private void switchPicLayout(boolean isClose) {

        choosePicView.setVisibility(isClose ? View.GONE : View.VISIBLE);
        picImage.setVisibility(isClose ? View.GONE : View.VISIBLE);
        if (!isClose) {
            if (!TextUtils.isEmpty(picPath)) {
                setPicVisible(false);
            } else {
                setPicVisible(true);
            }

        }

    }

    /**
     * The preview is switched on first, then loaded from the local file path as a file URI.
     */
    private void showPic(String path) {
        setPicVisible(false);
        choosePicView.setImageURI(Uri.fromFile(new File(path)));
    }
}
