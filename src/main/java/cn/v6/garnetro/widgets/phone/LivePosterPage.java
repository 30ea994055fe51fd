/*
 * Drives the live-cover capture overlay through four stations held in station: START shows the
 * title screen, OPEN shows the framing mask and shutter, UPLOAD_READY shows the captured frame
 * with retake and upload buttons, and END hides the overlay. Clicks and canBack move between
 * stations through setStation, which resizes the frame and sets views for the current orientation.
 * A shutter click asks the listener's IPublish to capture; onCatchPhoto keeps the frame for
 * display and stores a scaled byte copy. An upload click turns that copy's size into a square crop
 * and passes it to CreateLivePicEngine, whose success callback sets isUpload.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.CreateLivePicEngine;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

/**
 * 封面页
 *
 */
@SuppressLint("ResourceAsColor")
public class LivePosterPage extends RelativeLayout implements View.OnClickListener, CallbackCatchPhoto {
    // 等待状态
    public static final int STATION_START = 0;
    // 截图状态
    public static final int STATION_OPEN = 1;
    // 上传准备
    public static final int STATION_UPLOAD_READY = 2;
    // 结束状态
    public static final int STATION_END = 3;

    /**
     * Supplies the IPublish camera source and receives cover-sent and overlay-shown notifications;
     * setStation and onClick call it without a null check.
     */
    private PosterListenter listener;
    //封面图片的宽高
    private int posterHeight, posterWidth;
    //截取出的图片data,上传封面用
    private byte[] posterBytes;
    //截取出的图，显示用
    private Bitmap posterBitmap;
    //选择直播封面页
    private LinearLayout titleLayout;
    //启动状态下的开始按钮
    private TextView startButton;
    //开启状态下的遮罩
    private RelativeLayout takePhotoLayout;
    //开启状态下的底部
    private RelativeLayout bottomLayout;
    //开启状态下的图形框
    private View takeView;
    //开启状态下的图形框
    private View centerView;
    //开启状态下的宽窄边
    private View leftView, rightView, topView, bottomView;
    //翻转摄像头按钮
    private ImageView changeCameraButton, changeCameraLButton;
    //选封面返回，只有在上传成功后显示
    private ImageView backButton;
    //上传状态下的图片
    private ImageView photoView;
    //底部操作按钮整体
    private RelativeLayout bottomWrapper;
    /**
     * Portrait counterpart of bottomWrapper; in UPLOAD_READY one of the two is VISIBLE and the
     * other INVISIBLE, depending on orientation.
     */
    private LinearLayout bottomWrapperPor;
    //重新拍摄按钮
    private TextView restartButton, restartPorButton;
    //上传按钮
    private TextView uploadButton, uploadPorButton;
    //截屏按钮
    private View getPhotoView, getPhotoPraView;

    //裁剪区域纵向上移的百分比
    public static final int SIZE_UP_Y = 15;
    //当前状态
    private int station = STATION_END;
    //是否上传成功
    public boolean isUpload = false;
    /**
     * Created in initEngine; its UploadListener is the only place in this class that sets isUpload
     * to true.
     */
    private CreateLivePicEngine engine;
    /**
     * Used for the orientation checks in setStation and updateLayoutSize and for error handling in
     * the upload callbacks.
     */
    private Activity activity;


    public LivePosterPage(Activity context, PosterListenter listener, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePosterPage(Activity context, PosterListenter listener) {
        super(context);//页面准备
        // The layout is attached to this view, so the findViewById calls in initViews find its
        // children.
        LayoutInflater.from(context).
                inflate(R.layout.phone_room_liveposter_page, this, true);
        // activity and listener must be assigned before initViews, because initViews ends in
        // setStation(STATION_END), which checks orientation through activity and calls
        // listener.onPostTakeShow.
        this.activity = context;
        this.listener = listener;
        initViews();
        bindClickListeners();
        initEngine();
    }

    private void initEngine() {
        engine = new CreateLivePicEngine();
        engine.setUploadListener(new CreateLivePicEngine.UploadListener() {

            // Setting isUpload changes later back handling: OPEN then shows backButton, and
            // canBack from OPEN goes to END instead of START.
            public void uploadSuccess() {
                isUpload = true;
                ToastUtils.showToast("上传成功");
            }

            public void uploadFail(String rid, String message) {
                HandleErrorUtils.handleErrorResult(rid, message, activity);
            }

            public void error(int errorType) {
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorType));
            }
        });
        // Each new engine starts with no successful upload recorded.
        isUpload = false;
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // takeView and titleLayout share this handler too; onClick does nothing for ids it has no
        // branch for.
        startButton.setOnClickListener(this);
        getPhotoView.setOnClickListener(this);
        getPhotoPraView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        uploadPorButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        restartPorButton.setOnClickListener(this);
        changeCameraButton.setOnClickListener(this);
        changeCameraLButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        takeView.setOnClickListener(this);
    }

    /**
     * 调整布局尺寸
     */
    private void updateLayoutSize() {
        // 调整正方形大小
        ViewGroup.LayoutParams takeLayoutParams = takeView.getLayoutParams();
        // Only the layout params are edited here; the new sizes take effect on the next layout
        // pass.
        ViewGroup.LayoutParams centerLayoutParams = centerView.getLayoutParams();

        //横屏状态下宽度取屏幕高度，高度铺满
        if (DisPlayUtil.isLandscape(activity)) {
            // Landscape: both boxes take the value of DensityUtil.getScreenHeight as their width
            // and fill the height. On a 1920x1080 screen this gives 1080-wide boxes.
            int width = DensityUtil.getScreenHeight();
            centerLayoutParams.width = width;
            centerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            takeLayoutParams.width = width;
            takeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //竖屏下拍照框为1:1，中间区域为1:1.3
        } else {
            int width = DensityUtil.getScreenWidth();
            centerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Multiplying before dividing keeps the 1.3 ratio in integer math. For example, a
            // width of 1080 gives a center height of 1404, while the take box stays 1080 square.
            centerLayoutParams.height = width * 130 / 100;

            takeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            takeLayoutParams.height = width;
        }
    }

    private void initViews() {
        //开启页面（选择‘直播封面页’页面），只关心开始按钮
        titleLayout = (LinearLayout) findViewById(R.id.poster_title);
        titleLayout.setOnClickListener(this);
        startButton = (TextView) findViewById(R.id.poster_start);

        takePhotoLayout = (RelativeLayout) findViewById(R.id.poster_take_photo);
        bottomLayout = (RelativeLayout) findViewById(R.id.poster_bottom);

        takeView = findViewById(R.id.poster_take);
        centerView = findViewById(R.id.center);

        leftView = findViewById(R.id.v_left);
        rightView = findViewById(R.id.v_right);
        topView = findViewById(R.id.v_top);
        bottomView = findViewById(R.id.v_bottom);

        changeCameraButton = (ImageView) findViewById(R.id.poster_change_camera);
        changeCameraLButton = (ImageView) findViewById(R.id.poster_change_camera_l);

        backButton = (ImageView) findViewById(R.id.poster_back);

        restartButton = (TextView) findViewById(R.id.poster_restart);
        restartPorButton = (TextView) findViewById(R.id.poster_restart_por);

        bottomWrapper = (RelativeLayout) findViewById(R.id.rl_bottom_wrapper);
        bottomWrapperPor = (LinearLayout) findViewById(R.id.bottom_wrapper_por);

        uploadButton = (TextView) findViewById(R.id.poster_upload);
        uploadPorButton = (TextView) findViewById(R.id.poster_upload_por);

        getPhotoView = findViewById(R.id.poster_get_photo);
        getPhotoPraView = findViewById(R.id.poster_get_photo_pra);
        photoView = (ImageView) findViewById(R.id.poster_photo);

        updateLayoutSize();
        // station already starts as END, but this call applies the END visibilities and tells the
        // listener that the overlay is hidden.
        setStation(STATION_END);
    }

    /**
     * 根据当前状态显示相应的页面
     *
     * @param station 0启动 1开启截图 2上传准备 3结束
     */
    @SuppressWarnings("deprecation")
    private void setStation(int station) {
        this.station = station;
        //切换状态后刷新布局
        updateLayoutSize();
        // Each case sets only the views it lists; any other view keeps the state the previous
        // station left.
        switch (station) {
            //启动状态
            case STATION_START:
                titleLayout.setVisibility(View.VISIBLE);
                //操作遮罩层
                takePhotoLayout.setVisibility(View.GONE);
                changeCameraButton.setVisibility(View.GONE);
                changeCameraLButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                listener.onPostTakeShow(false);
                photoView.setImageBitmap(null);
                //截屏按钮恢复可点击
                getPhotoView.setEnabled(true);
                getPhotoPraView.setEnabled(true);
                bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));

                break;
            //开启页面
            case STATION_OPEN:
                titleLayout.setVisibility(View.GONE);
                //操作遮罩层
                takePhotoLayout.setVisibility(View.VISIBLE);
                //前后翻转按钮显示
                changeCameraButton.setVisibility(View.VISIBLE);
                changeCameraLButton.setVisibility(View.VISIBLE);
                // The back button appears only after a successful upload, which matches the END
                // branch that canBack takes in that case.
                if (isUpload) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }

                bottomWrapper.setVisibility(View.GONE);
                bottomWrapperPor.setVisibility(View.GONE);

                photoView.setImageBitmap(null);
                listener.onPostTakeShow(true);
                //设置底部背景色
                bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
                if (DisPlayUtil.isLandscape(activity)) {
                    getPhotoView.setVisibility(View.VISIBLE);
                    getPhotoPraView.setVisibility(View.GONE);
                } else {
                    getPhotoView.setVisibility(View.GONE);
                    getPhotoPraView.setVisibility(View.VISIBLE);
                }
                //拍摄状态
                getPhotoView.setEnabled(true);
                getPhotoPraView.setEnabled(true);

                break;
            //上传准备 截图返回时调用此处 代表准备好 可以上传
            case STATION_UPLOAD_READY:
                titleLayout.setVisibility(View.GONE);
                //操作遮罩层
                takePhotoLayout.setVisibility(View.VISIBLE);
                //前后翻转按钮隐藏
                changeCameraButton.setVisibility(View.GONE);
                changeCameraLButton.setVisibility(View.GONE);
                listener.onPostTakeShow(true);
                //隐藏截屏按钮
                getPhotoView.setVisibility(View.GONE);
                getPhotoPraView.setVisibility(View.GONE);

                backButton.setVisibility(View.GONE);

                //显示照片
                photoView.setImageBitmap(posterBitmap);

                // Landscape shows the transparent RelativeLayout wrapper; portrait shows the
                // LinearLayout wrapper over a darker bottom band.
                if (DisPlayUtil.isLandscape(activity)) {
                    bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
                    bottomWrapper.setBackgroundColor(getResources().getColor(R.color.transparent));
                    bottomWrapper.setVisibility(View.VISIBLE);
                    bottomWrapperPor.setVisibility(View.INVISIBLE);
                } else {
                    bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_70));
                    bottomWrapper.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
                    bottomWrapper.setVisibility(View.INVISIBLE);
                    bottomWrapperPor.setVisibility(View.VISIBLE);
                }
                break;
            //结束状态
            case STATION_END:
                titleLayout.setVisibility(View.GONE);
                //操作遮罩层
                takePhotoLayout.setVisibility(View.GONE);
                // The ImageView is cleared before posterBitmap is recycled, so it no longer draws
                // that bitmap.
                photoView.setImageBitmap(null);
                listener.onPostTakeShow(false);
                //拍摄状态
                getPhotoView.setEnabled(true);
                getPhotoPraView.setEnabled(true);
                if (posterBitmap != null) {
                    posterBitmap.recycle();
                }
                //设置底部背景色
                bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
                break;
            default:
                break;
        }
    }

    /**
     * Handles a back press by stepping one station back and returning false: UPLOAD_READY goes to
     * OPEN, and OPEN goes to START without an upload or to END after one. From START or END it
     * changes nothing and returns true.
     */
    public boolean canBack() {
        boolean flag = true;
        if (STATION_OPEN == station) {
            // 未上传成功 返回启动状态
            if (!isUpload) {
                setStation(STATION_START);
            } else {
                // 上传成功 可以返回直播间
                setStation(STATION_END);
            }
            flag = false;
        } else if (STATION_UPLOAD_READY == station) {
            setStation(STATION_OPEN);
            flag = false;
        }
        return flag;
    }

    /**
     * Starts a new capture session from the title screen, with no upload recorded.
     */
    public void gotoCatch() {
        isUpload = false;
        setStation(STATION_START);
    }

    /**
     * Reaches the same end state as STATION_END but sets station directly. Unlike setStation, it
     * does not call listener.onPostTakeShow or resize the frames, and it also hides both
     * camera-switch buttons.
     */
    public void hidePoster() {
        station = STATION_END;
        titleLayout.setVisibility(View.GONE);
        takePhotoLayout.setVisibility(View.GONE);
        changeCameraButton.setVisibility(View.GONE);
        changeCameraLButton.setVisibility(View.GONE);
        photoView.setImageBitmap(null);
        //截屏按钮恢复可点击
        getPhotoView.setEnabled(true);
        getPhotoPraView.setEnabled(true);
        if (posterBitmap != null) {
            posterBitmap.recycle();
        }
        //设置底部背景色
        bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
    }

    public boolean isCatching() {
        return STATION_OPEN == station;
    }

    @Override
    public void onCatchPhoto(Bitmap ibitmap) {
        Bitmap bitmap = ibitmap;
        //缩放截图并转为字节数组
        if (bitmap != null) {
            setPosterPic(bitmap);

            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            float s = 800.0F / ((w < h) ? w : h);
            Matrix m = new Matrix();
            m.postScale(s, s);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            posterHeight = bitmap.getHeight();
            posterWidth = bitmap.getWidth();
            posterBytes = BitmapUtils.Bitmap2Bytes(bitmap);
            bitmap.recycle();
        } else {
            // A null frame ends the session instead of showing a preview.
            ToastUtils.showToast("上传失败");
            setStation(STATION_END);
        }
    }

    public void onClick(View arg0) {
        // Returns early whenever FastDoubleClickUtil.isFastLongClick reports true, before any
        // branch runs.
        if (FastDoubleClickUtil.isFastLongClick()) {
            return;
        }

        // iPublish may be null; the camera-switch and capture branches then skip their call.
        IPublish iPublish = listener.getPublish();
        final int id = arg0.getId();
        //开启页面
        if (id == R.id.poster_start) { //开始截屏
            setStation(STATION_OPEN);
        } else if (id == R.id.poster_change_camera || id == R.id.poster_change_camera_l) { //翻转摄像头
            if (iPublish != null) {
                iPublish.changeCamera();
            }
        } else if (id == R.id.poster_back) {
            setStation(STATION_END);
            //重新拍摄 返回开启页面
        } else if (id == R.id.poster_restart_por || id == R.id.poster_restart) {
            setStation(STATION_OPEN);
            //截图
        } else if (id == R.id.poster_get_photo || id == R.id.poster_get_photo_pra) {
            // Both shutters stay disabled until a station change re-enables them, so a second
            // capture cannot be requested while one is pending.
            getPhotoView.setEnabled(false);
            getPhotoPraView.setEnabled(false);
            if (iPublish != null) {
                iPublish.catchPhoto(this);
            }
            //上传图片
        } else if (id == R.id.poster_upload_por || id == R.id.poster_upload) {
            // uploadCover may itself switch to END when no scaled size exists. onCoverSend and the
            // final END run either way.
            uploadCover();
            listener.onCoverSend();
            setStation(STATION_END);
        }
    }

    public void onDestory() {
        // After this, setStation and onClick would hit the cleared listener, so they must not be
        // reached again.
        listener = null;
        engine = null;
        activity = null;
    }

    public void setPosterPic(Bitmap bitmap) {
        // Stores the frame for the UPLOAD_READY preview before switching to it.
        posterBitmap = bitmap;
        setStation(STATION_UPLOAD_READY);
    }

    public void stop() {
        setStation(STATION_END);
    }

    /**
     * 截图上传
     */
    private void uploadCover() {
        // posterHeight and posterWidth are set only in onCatchPhoto, so zero means no frame has
        // been scaled. The stored data is reset and the session ends.
        if (posterHeight <= 0 || posterWidth <= 0) {
            posterBytes = null;
            posterHeight = 0;
            posterWidth = 0;
            ToastUtils.showToast("上传失败！");
            setStation(STATION_END);
        } else {
            int poy, px, plength, pwidth;
            if (posterWidth > posterHeight) {
                // Landscape crop is a centered square of the height. For example, 1422x800 gives
                // px = 711 - 400 = 311 and sends "311,0,800,800".
                px = posterWidth / 2 - posterHeight / 2;
                poy = 0;
                plength = posterHeight;
                pwidth = plength;
            } else {
                // Portrait crop is a square of the width, moved up from center by 15% of the
                // height. For example, 800x1422 gives poy = 711 - 400 - 213 = 98 and sends
                // "0,98,800,800".
                poy = posterHeight / 2 - posterWidth / 2 - posterHeight * SIZE_UP_Y / 100;
                plength = posterWidth;
                pwidth = plength;
                px = 0;
            }
            // The crop goes to the engine as "x,y,width,length" in pixels of the scaled image.
            String c = px + "," + poy + "," + pwidth + "," + plength;
            // Without a login nothing is sent and no message is shown; onClick still reports
            // onCoverSend and ends the session.
            if (UserInfoUtils.isLogin()) {
                engine.sendLiveCover(posterBytes,
                        Provider.readEncpass(),
                        UserInfoUtils.getLoginUID(),
                        c);
            }
        }
    }

    /**
     * Callbacks that let the hosting screen supply the camera publisher and react to cover sending
     * and overlay visibility.
     */
    public interface PosterListenter {
        IPublish getPublish();

        void onCoverSend();

        void onPostTakeShow(boolean flag);
    }
}
