/*
 * Runs the pre-live preview screen: a camera preview, a live title, a room template choice, beauty
 * settings and an optional avatar upload, all set before a video live starts. onCreate builds the
 * page in a fixed order. Views are looked up, then the camera display attaches to the GL surface.
 * Cached and then freshly fetched user info decide whether the template choice is shown and
 * whether certification is required, the saved title is restored, and click listeners are wired.
 * startLive reads the shared flags authRequired and loverTemplateSelected, then hands off to
 * MultiStartPlayPresenter, while the ImultiView methods here handle loading, errors, dialogs and
 * success.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.multivideo.dialog.MultiAuthLoverTipsDialog;
import cn.v6.multivideo.interfaces.ImultiView;
import cn.v6.multivideo.presenter.MultiStartPlayPresenter;
import cn.v6.multivideo.utils.SelectPhotoUtils;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.ui.BeautyDialog;

import com.common.base.image.V6ImageView;
import com.taldevo.display.PreviewCameraDisplay;
import com.taldevo.listener.OnCameraListener;

/**
 * 功能描述：视频直播预览页面
 */
@Route(path = "/garnetro/pre_activity")
public class MultiVideoPreviewActivity extends BaseFragmentActivity implements View.OnClickListener, ImultiView {
    private GLSurfaceView previewSurface;
    private PreviewCameraDisplay cameraDisplay;
    private EditText titleEdit;
    private MultiStartPlayPresenter startPlayPresenter;
    /**
     * Trimmed title from the last startLive call; it is written to preferences only once the live
     * actually starts.
     */
    private String title = "";
    private LinearLayout progressLayout;
    /**
     * Used only to decide whether the cursor is moved to the end of a restored title.
     */
    public static final int TITLE_MAX_LENGTH = 10;
    private BeautyDialog beautyDialog;
    protected DialogUtils mRoomDialogUtils;
    private RadioGroup roomTypeGroup;
    public static final String VIDEO_TEMPLATE_TYPE_0 = "0";/**普通视频直播模板*/
    public static final String VIDEO_TEMPLATE_TYPE_1 = "1";/**情侣百媚视频直播模板*/
    /**
     * False until the radio group changes; any checked id other than the left button counts as the
     * lover template.
     */
    private boolean loverTemplateSelected;
    /**
     * applyUserInfo clears this unless the template value is "2", so a user who is not logged in
     * keeps it true and always gets the certification tips.
     */
    private boolean authRequired = true;//默认需要认证
    private V6ImageView uploadImageView;
    private SelectPhotoUtils selectPhotoUtils;
    private MultiUserInfoRequest userInfoRequest;
    /**
     * Built when the activity is constructed, so its posted tasks run on the main thread.
     */
    private Handler handler = new Handler();

    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, MultiVideoPreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches fresh profile data for the logged-in uid; on success it replaces the cached bean and
     * reapplies it to the UI, while failures are ignored and the cached state stays.
     */
    private void requestUserInfo() {
        MultiUserInfoRequest multiUserInfoRequest = new MultiUserInfoRequest();
        multiUserInfoRequest.getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean multiUserBean) {
                if(multiUserBean != null){
                    UserInfoUtils.setMultiUserBean(multiUserBean);
                    applyUserInfo(multiUserBean);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        })
        );
    }

    /**
     * Falls back to an empty string when nothing was saved, which restoreTitle treats as no title.
     */
    private String getSavedTitle(){
        return  (String) SharedPreferencesUtils.get("multi_startlive_title","");
    }

    /**
     * initUI must run first because every later step reads the views it assigns; initListener also
     * assigns progressLayout, so the loading methods depend on it having run.
     */
    private void initPage() {
        initUI();
        initData();
        loadUserInfo();
        restoreTitle();
        initListener();
    }

    private void restoreTitle() {
        String prevTitle = getSavedTitle();
        if(!TextUtils.isEmpty(prevTitle)){
            titleEdit.setText(prevTitle);
            // A saved title of 8 characters puts the cursor at 8; one of 12 characters is shown
            // but the cursor is left where setText put it.
            if(prevTitle.length() <= TITLE_MAX_LENGTH){
                titleEdit.setSelection(prevTitle.length());
            }
        }
    }

    private void saveTitle(){
        SharedPreferencesUtils.put("multi_startlive_title", title);
    }

    protected void initListener() {
        findViewById(R.id.multi_camera_btn).setOnClickListener(this);//切换摄像头
        findViewById(R.id.multi_iv_beauty_btn).setOnClickListener(this);//美颜
        findViewById(R.id.multi_tv_play_live).setOnClickListener(this);//开始直播按钮
        findViewById(R.id.iv_back_btn).setOnClickListener(this);//退出按钮
        uploadImageView.setOnClickListener(this);

        // Registering a click listener makes the overlay clickable, so while it is visible it
        // absorbs taps meant for the controls underneath; onClick has no branch for it.
        progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setOnClickListener(this);

        roomTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every id other than the left button selects the lover template.
                if(checkedId == R.id.arb_template_left){
                    loverTemplateSelected = false;
                }else{
                    loverTemplateSelected = true;
                }
            }
        });

        this.titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only Enter key events; any other action returns false, so the default
                // editor handling still runs.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

    }

    protected void initUI() {
        previewSurface = findViewById(R.id.multi_gl_mutivideo_preview);
        titleEdit = findViewById(R.id.et_title);
        roomTypeGroup = findViewById(R.id.room_type_for_lover);
        uploadImageView = findViewById(R.id.iv_upload_image);
    }

    protected void initData() {
        // Kept if already created, so calling initData again does not replace the dialog helper.
        if (null == mRoomDialogUtils) {
            mRoomDialogUtils = new DialogUtils(this);
        }

        // Either failure, an unsupported camera or a beauty plugin that fails to initialise, shows
        // its message and closes the screen, which also destroys this display.
        cameraDisplay = new PreviewCameraDisplay(MultiVideoPreviewActivity.this,
                MultiVideoPreviewActivity.this, previewSurface, new OnCameraListener() {
            @Override
            public void onCameraError() {
                showToastAndFinish(R.string.live_camera_no_support);
            }

            @Override
            public void onCameraSizeChange() {

            }

            @Override
            public void onInitBeautyError(int errorCode) {
                showToastAndFinish(R.string.failed_to_load_effect_plugin);
            }

            @Override
            public void onRestartPreview() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is created lazily in selectImage, so results that arrive before any selection
        // are simply passed to super.
        if(selectPhotoUtils != null){
            selectPhotoUtils.onActicityResult(requestCode, resultCode, data);
        }
    }

    protected void setContentView() {
        setContentView(R.layout.multi_activity_mutivideo_preview);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on every button, which also keeps startLive from firing twice.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.multi_camera_btn) {
            if (cameraDisplay != null) {
                cameraDisplay.onChangeCamera();
            }
        } else if (id == R.id.multi_iv_beauty_btn) {
            showBeautyDialog();
        } else if (id == R.id.multi_tv_play_live) {
            startLive();
        } else if (id == R.id.iv_back_btn) {
            finish();
        } else if (id == R.id.iv_upload_image) {
            selectImage();
        }
    }

    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = BeautyDialog.newInstance(this);
        }
        beautyDialog.show();
    }

    private void selectImage(){
        if(selectPhotoUtils == null){
            selectPhotoUtils = new SelectPhotoUtils();
        }
        // Passes 480, the same minimum edge that updateUserInfo later checks on the chosen file.
        selectPhotoUtils.startSelectPhoto(this, 480, new SelectPhotoUtils.SelectPhotoListener() {
            @Override
            public void resultFilePath(String filePath) {
                if(TextUtils.isEmpty(filePath)){
                    ToastUtils.showToast("请选择图片");
                }else{
                    showImagePreview(filePath);
                    updateUserInfo(filePath);
                }
            }

        });
    }

    private void showImagePreview(String imagePath){
        if(!isFinishing() && !TextUtils.isEmpty(imagePath)){
            // Turns the local file path into a file URI so the image view can load it directly.
            uploadImageView.setImageURI("file://" + imagePath);
        }
    }

    public void updateUserInfo(String imageFilePath) {
		if(userInfoRequest == null){
			 userInfoRequest = new MultiUserInfoRequest();
	    }
	    
	    if (selectPhotoUtils == null) {
	       selectPhotoUtils = new SelectPhotoUtils();
	    } 
   
	    // Without a cached profile there is nothing to copy into the upload, so the method stops
	    // silently.
	    MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
	    if (multiUserBean == null) {
	        return;
	    }
	    MultiUploadUserInfoBean multiUploadUserInfoBean = new MultiUploadUserInfoBean();

        // The upload carries the whole cached profile along with the new image, not just the
        // picture.
        multiUploadUserInfoBean.setAlias(multiUserBean.getAlias());
        multiUploadUserInfoBean.setBirthday(multiUserBean.getBirthday());
        multiUploadUserInfoBean.setArea(multiUserBean.getArea());
        multiUploadUserInfoBean.setCity(multiUserBean.getCity());
        multiUploadUserInfoBean.setDeclaration(multiUserBean.getDeclaration());
        multiUploadUserInfoBean.setEducation(multiUserBean.getEducation());
        multiUploadUserInfoBean.setHeight(multiUserBean.getHeight());
        multiUploadUserInfoBean.setIncome(multiUserBean.getIncome());
        multiUploadUserInfoBean.setLogiuid(multiUserBean.getUid());
        multiUploadUserInfoBean.setMarriage(multiUserBean.getMarriage());
        multiUploadUserInfoBean.setWork(multiUserBean.getWork());
        multiUploadUserInfoBean.setSex(multiUserBean.getSex());
        multiUploadUserInfoBean.setBirthday(multiUserBean.getBirthday());
	    
	    if (!TextUtils.isEmpty(imageFilePath)) {
	        int[] sizes = selectPhotoUtils.getImageWidthHeight(imageFilePath);
			// Both edges must reach 480 pixels: a 640 by 400 image is rejected because 400 is
			// below 480, and no request is sent.
			if (sizes[0] < 480 || sizes[1] < 480) {
				ToastUtils.showToast("上传头像尺寸太小,请裁剪的图片宽高大于480像素");
				return;
			}
			multiUploadUserInfoBean.setPostData(imageFilePath);
		} else {
			ToastUtils.showToast("请选择图片");
			return;
		}
	    
	    // Upload results are not used; the preview was already updated in selectImage before this
	    // request.
	    userInfoRequest.updateMutilInfo(multiUploadUserInfoBean, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
    }

    private void startLive() {
        // Trimming means a title of only spaces counts as empty and is rejected.
        title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请设置直播标题");
            return;
        }
        //需要认证再开始直播的
        if(authRequired){
            showAuthLoverTips(getResources().getString(R.string.multi_auth_lover_tips), UrlStrs.MULTI_AUTH_LOVE_WOMEN);
            return ;
        }
        if (startPlayPresenter == null) {
            startPlayPresenter = new MultiStartPlayPresenter(MultiVideoPreviewActivity.this ,this);
        }
        // With the lover template selected the presenter gets "1", otherwise "0".
        startPlayPresenter.createVideoLive(title, loverTemplateSelected? VIDEO_TEMPLATE_TYPE_1:VIDEO_TEMPLATE_TYPE_0);
    }

    private void loadUserInfo() {
        // The cached profile is applied first so the page reflects it at once, then the network
        // result reapplies newer data.
        if(UserInfoUtils.isLogin()){
            applyUserInfo(UserInfoUtils.getMultiUserBean());
            requestUserInfo();
        }
    }

    private void applyUserInfo(MultiUserBean userBean) {
        // Skipped while finishing, since the response may arrive after the screen is closing.
        if(userBean != null && !isFinishing()){
            // Only template "0" shows the room type choice; "2" hides it and requires
            // certification; any other value, including null, hides it without requiring
            // certification.
            if(VIDEO_TEMPLATE_TYPE_0.equals(userBean.getVideo_template())){
                roomTypeGroup.setVisibility(View.VISIBLE);
                authRequired = false;
            }else if("2".equals(userBean.getVideo_template())){
                roomTypeGroup.setVisibility(View.GONE);
                authRequired = true;
            }else{
                roomTypeGroup.setVisibility(View.GONE);
                authRequired = false;
            }

            // An empty avatar URL falls back to the local upload button image.
            if(TextUtils.isEmpty(userBean.getPicuser())){
                uploadImageView.setImageResource(R.drawable.icon_upload_image_btn);
            }else{
                uploadImageView.setImageURI(userBean.getPicuser());
            }
        }
    }

    private void showAuthLoverTips(String tips, String eventUrl){
        MultiAuthLoverTipsDialog dialog = new MultiAuthLoverTipsDialog(MultiVideoPreviewActivity.this,
                "提示消息", tips, "认证红娘");
        dialog.setCallback(new MultiAuthLoverTipsDialog.MultiAuthLoverTipsCallback() {
            @Override
            public void onClickSure() {
                // The confirm button opens the certification event page passed in by startLive.
                gotoContract(eventUrl);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView();
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish rather than onDestroy releases the camera as soon as any path closes
        // the screen: back button, camera errors, a started live or the delayed close after
        // real-name confirmation.
        if (cameraDisplay != null) {
            cameraDisplay.destroy();
        }
    }

    @Override
    public void onStartVideoPlay() {
        // The title is persisted only at this point, so restoreTitle later shows the last title
        // that actually started a live.
        saveTitle();
        String rid = UserInfoUtils.getLoginRid();
        String loginuid = UserInfoUtils.getLoginUID();
        // Opens the live room with the login room id and uid, then closes this preview and its
        // camera.
        IntentUtils.startVideoLoveActivity(rid, loginuid, false, false);
        finish();
    }

    @Override
    public void showTipDialog(String event) {
        // Avoids showing a dialog on a window that is going away.
        if(isFinishing()){
            return;
        }
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createConfirmDialog(1120,
                "提示",
                event,
                "取消",
                "去完善",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int tag) {
                        // Positive goes to the "/multi/chang_info" route; negative just dismisses.
                        V6Router.getInstance().build("/multi/chang_info").navigation(MultiVideoPreviewActivity.this);
                    }

                    @Override
                    public void negative(int tag) {

                    }
                }).show();

    }

    /**
     * Shared by both camera failure callbacks.
     */
    private void showToastAndFinish(int messageId) {
        ToastUtils.showToast(messageId);
        finish();
    }

    /**
     * Relies on progressLayout having been set in initListener.
     */
    @Override
    public void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRealNameDialog(String msg, String type) {
        showRealNameConfirm(msg,type);
    }

    @Override
    public void error(int resultCode) {
        HandleErrorUtils.showErrorToast(resultCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    private void gotoContract(String url) {
        IntentUtils.gotoEvent(this, url, "contract");
    }

    private void showRealNameConfirm(final String message, final String eventId) {
        DialogUtils realNameDialogUtils = new DialogUtils(this);
        realNameDialogUtils.createConfirmDialogs(1001,
                getString(R.string.InfoAbout),
                message,
                getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int tag) {
                        // The tag checked here is the 1001 passed when the dialog was created; an
                        // empty eventId makes the button only dismiss.
                        if(1001 == tag && !TextUtils.isEmpty(eventId)){
                            gotoContract(eventId);
                            // The screen closes 500 ms after the event page is launched, via the
                            // main-thread handler, and finish then also destroys the camera
                            // display.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void negative(int tag) {

                    }
                }).show();
    }
}
