/*
 * Shows an album as a paged grid and as a full-screen pager popup over one shared pics list. The
 * grid adapter, the pager adapter, the delete callback and the page listeners all read and change
 * that list. The engine answers in two parts: resultInfo sets maxPage and resultList appends
 * pictures. currentPage advances on a footer pull, on reaching the last pager page, or after a
 * delete, and the next page is requested only while it does not exceed maxPage. The popup offers
 * comments, sharing, saving to external storage and, for the album owner, deleting. An album add
 * event clears the list and reloads from page one.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MBlogPicAdapter;
import cn.v6.garnetro.engine.MBlogPicEngine;
import cn.v6.garnetro.event.AlbumPhotoAddEvent;
import cn.v6.garnetro.pojo.NetPic;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.CameraPop;
import cn.v6.garnetro.widgets.phone.HackyViewPager;
import cn.v6.garnetro.widgets.phone.SharePicPage;
import cn.v6.garnetro.widgets.phone.WeiBoListView;

import com.common.base.image.V6ImageLoader;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.photodraweeview.OnViewTapListener;
import com.photodraweeview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/garnetro/personal_photo_activity")
public class MBlogPicActivity extends BaseFragmentActivity {
    /**
     * Created on the first grid tap and reused afterwards; onBackPressed and the photo tap handler
     * check it for null.
     */
    private PopupWindow popupWindow;
    private CameraPop cameraPop;
    private View popupView;
    /**
     * Loaded pictures in display order; the grid and the pager index into it directly, and
     * DeletePicCallBack removes from it.
     */
    ArrayList<NetPic> pics;
    private HackyViewPager photoPager;
    private WeiBoListView pullListView;
    MBlogPicAdapter adapter;
    PicPagerAdapter pagerAdapter;

    /**
     * Last page requested, starting at 1 because onCreate loads page one; every loader increments
     * it before comparing with maxPage.
     */
    int currentPage = 1;
    /**
     * Page size sent with each request, kept as a string; initData lowers it to 6 on old devices.
     */
    public String maxPerPage = "18";
    private MBlogPicEngine engine;
    /**
     * Page count parsed from resultInfo; it is 0 until that answer arrives, so no further page is
     * requested before then.
     */
    int maxPage;
    private String rid;
    private TextView commentCountView;
    private TextView currentTotalView;
    private ImageView downloadButton;
    private TextView deleteButton;
    private GridView gridView;
    /**
     * Picture the comment and delete buttons act on; it is null until the first grid tap.
     */
    NetPic currentPic;

    /**
     * Denominator of the page indicator. It is seeded from the "total" extra, then set to the list
     * size after each page load and lowered by one on delete.
     */
    int totalCount;
    private RelativeLayout progressBarLayout;
    /**
     * Main-thread handler that SavePicObserver posts its delayed result to; onDestroy clears its
     * pending posts.
     */
    Handler handler = new Handler();
    private SharePicPage sharePage;
    private EventObserver albumEventObserver;
    private DialogUtils dialogUtils;
    private ImprovedProgressDialog progressDialog;
    private Dialog loginDialog;

    /**
     * Before Android 3.0 the page size is reduced and pull-up loading is banned.
     */
    private boolean isOldAndroidVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Lets the engine callback reach the three-argument overload with this activity as the
     * context.
     */
    private void handleErrorResult(String code, String msg) {
        handleErrorResult(code, msg, this);
    }

    /**
     * Uses gridView, pullListView and photoPager, so it must run after initUI. It must also run
     * before initListener, whose first request fills the list created here.
     */
    private void initData() {
        pullListView.isBanPullToRefresh(true);
        pics = new ArrayList<>();
        adapter = new MBlogPicAdapter(this, pics, rid);
        gridView.setAdapter(adapter);
        initPagerAdapter();

        if (isOldAndroidVersion()) {
            maxPerPage = "6";
            pullListView.isBanPullUpRefresh(true);
        }
    }

    private void initListener() {
        // Every callback hides the progress layout, and only resultInfo and resultList also
        // refresh the empty view.
        engine = new MBlogPicEngine(new MBlogPicEngine.CallBack() {
            @Override
            public void error(int what) {
                progressBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void handleErrorInfo(String code,String msg) {
                handleErrorResult(code, msg);
                progressBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void resultInfo(String result) {
                // Sets the upper bound that every page loader compares currentPage against.
                maxPage = Integer.parseInt(result);
                progressBarLayout.setVisibility(View.GONE);
                updateEmptyView();
            }

            @Override
            public void resultList(ArrayList<NetPic> pagerPics) {
                // New pictures are appended, so pager positions that are already shown keep
                // pointing at the same pictures.
                MBlogPicActivity.this.pullListView.onFooterRefreshComplete();
                pics.addAll(pagerPics);
                // Replaces the count from the intent with the number actually loaded, e.g. 18
                // after one full page.
                totalCount = pics.size();
                adapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                progressBarLayout.setVisibility(View.GONE);
                updateEmptyView();
            }
        });

        // Requested once the engine exists; the answer arrives later through the callbacks above.
        loadBlogPics("1");

        // 上拉更多监听
        pullListView.setOnFooterRefreshListener(new WeiBoListView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(WeiBoListView pullToRefreshView) {


                // Increments first, then checks. With maxPage 3, a pull on page 3 makes
                // currentPage 4, bans further pulls and shows the no-more toast.
                currentPage++;

                if (currentPage > maxPage) {
                    pullListView.isBanPullUpRefresh(true);
                    showToast(getResources().getString(R.string.noMoreSearchResult));
                } else {
                    // Sends the id of the last loaded picture together with the page number.
                    loadMoreBlogPics(Integer.toString(currentPage), pics.get(pics.size() - 1).getPicid());
                }

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh pager adapter on each tap makes the pager rebuild its pages from the
                // current list before it jumps to the tapped position.
                initPagerAdapter();
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(popupView,
                            ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setAnimationStyle(R.style.picsPopupAnima);
                }
                photoPager.setCurrentItem(position);
                currentPic = pics.get(position);
                commentCountView.setText(currentPic.getComNum());
                // The indicator is one-based: tapping position 0 with 18 loaded shows 1/18.
                currentTotalView.setText(position + 1 + "/" + totalCount);


                // Delete is offered only when the logged-in user's id equals the album owner's
                // rid.
                if (UserInfoUtils.isLogin() && UserInfoUtils.getUserBean().getId().equals(rid)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }

                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });

        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Keeps currentPic in step with the visible page, so the comment and delete
                // buttons act on what is shown.
                currentPic = pics.get(arg0);
                commentCountView.setText(currentPic.getComNum());
                currentTotalView.setText(arg0 + 1 + "/" + totalCount);

                // Reaching the last loaded picture fetches the next page, so swiping through the
                // popup loads more like the footer pull does.
                if (arg0 == pics.size() - 1) {
                    currentPage++;

                    if (currentPage <= maxPage) {

                        loadMoreBlogPics(Integer.toString(currentPage), pics.get(arg0).getPicid());
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                NetPic pic;
                // While dragging past half the screen width, the indicator and comment count
                // already show the next picture. For example, on a 1080-pixel screen an offset of
                // 600 at position 2 shows 4/total.
                if (positionOffsetPixels > DisPlayUtil.getWidth() / 2) {
                    pic = pics.get(position + 1);
                    currentTotalView.setText(position + 2 + "/" + totalCount);
                } else {
                    pic = pics.get(position);
                    currentTotalView.setText(position + 1 + "/" + totalCount);
                }
                commentCountView.setText(pic.getComNum());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        commentCountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Commenting needs a user, otherwise the login prompt appears. A current picture
                // with no tid opens nothing.
                if (UserInfoUtils.getUserBean() != null) {
                    Intent intent = new Intent(MBlogPicActivity.this, ReplyActivity.class);
                    if (currentPic != null && !TextUtils.isEmpty(currentPic.getTid())) {
                        intent.putExtra("mid", currentPic.getTid());
                        startActivity(intent);
                    }
                } else {
                    tipLogin();
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkExternalStoragePermission();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from currentPic and the index from the pager; onPageSelected and
                // the grid tap keep the two in step.
                deletePic(currentPic.getPicid(), photoPager.getCurrentItem());
            }
        });
    }

    /**
     * The camera drawable is passed only when the logged-in user owns the album; its click opens
     * the camera popup.
     */
    private void initUI() {
        Drawable pressedLeftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable pressedRightDrawable = null;
        UserBean bean = UserInfoUtils.getLoginUserBean();
        if (bean != null && bean.getId().equals(rid)) {
            pressedRightDrawable = getResources().getDrawable(R.drawable.camera_selector);
        }
        initDefaultTitleBar(null, pressedLeftDrawable, null, pressedRightDrawable,
                getResources().getString(R.string.personal_dynamic_pic_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCameraPopup();
                    }
                });
        gridView = (GridView) findViewById(R.id.blog_photo);
        progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        pullListView = (WeiBoListView) findViewById(R.id.pullToRefresh);

        // Inflating the popup here makes photoPager and its views exist before initData sets the
        // pager adapter.
        initPopupViews();
    }

    /**
     * Built once and reused, and shown only if not already open. It depends on dialogUtils, which
     * onCreate creates after the listeners are set up.
     */
    private void tipLogin() {
        if (null == loginDialog) {
            loginDialog = dialogUtils.createConfirmDialog(1, getResources().getString(R.string.InfoAbout),
                    getResources().getString(R.string.tip_this_function_need_login), getResources().getString(R.string.tip_login_after),
                    getResources().getString(R.string.tip_login_now), new DialogUtils.DialogListener() {

                        @Override
                        public void positive(int which) {
                            IntentUtils.gotoLogin(MBlogPicActivity.this);
                        }

                        @Override
                        public void negative(int which) {

                        }
                    });
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Back closes the innermost layer first: the share page, then the photo popup, and only then
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (sharePage != null && sharePage.isShown()) {
            sharePage.hide();
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);

        setLightFullScreen();
        setWhiteStatusBar();

        setContentView(R.layout.phone_activity_mblogpic);

        // A missing or non-numeric "total" makes parseInt throw, which is caught below and leaves
        // totalCount at 0 until a page arrives.
        String totalData = getIntent().getStringExtra("total");
        rid = getIntent().getStringExtra("rid");
        try {
            totalCount = Integer.parseInt(totalData);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Log.d("MBlogPicActivity", "getIntent() : rid===>" + rid);


        // The order matters: views first, then the list and adapters, then the engine and the
        // first request.
        initUI();
        initData();
        initListener();

        // Created after initListener; the dialogs that use it run only in later click and save
        // callbacks.
        dialogUtils = new DialogUtils(this);

        registerEventObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed save result still queued, so it cannot reach the activity after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        unregisterEventObserver();
    }

    /**
     * 初始化
     */
    private void initPagerAdapter() {
        // Replaces the adapter rather than only notifying it, so the pager rebuilds every page
        // from pics.
        pagerAdapter = new PicPagerAdapter();
        photoPager.setAdapter(pagerAdapter);
    }

    private void initPopupViews() {
        popupView = View.inflate(this, R.layout.phone_activity_mblogpic_window, null);
        photoPager = (HackyViewPager) popupView.findViewById(R.id.photoPager);

        commentCountView = (TextView) popupView.findViewById(R.id.tv_comment_number);
        currentTotalView = (TextView) popupView.findViewById(R.id.tv_current_total);

        downloadButton = (ImageView) popupView.findViewById(R.id.iv_download);
        deleteButton = (TextView) popupView.findViewById(R.id.tv_del_video);

        initSharePage();
    }


    /**
     * Builds one PhotoDraweeView per position from pics on demand; tapping a photo closes the
     * popup.
     */
    class PicPagerAdapter extends PagerAdapter {
        private PhotoDraweeView currentPhotoView;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentPhotoView = (PhotoDraweeView) object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
            photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            // An empty source path leaves the page blank instead of starting a load.
            String sourcepath = pics.get(position).getSourcepath();
            if (!TextUtils.isEmpty(sourcepath)) {
                V6ImageLoader.getInstance().displayPhotoDrawee(photoDraweeView, Uri.parse(sourcepath));
            }
            container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoDraweeView;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page. After a delete,
         * no old view stays at a shifted position.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * The share callbacks read the pager's current item when a share happens, not at setup, so
     * they follow paging.
     */
    private void initSharePage() {
        String alias = getIntent().getStringExtra("alias");
        Log.d("MBlogPicActivity", "initSharaPage: alias==>" + alias);

        sharePage = (SharePicPage) popupView.findViewById(R.id.picShare);
        sharePage.setTitle(alias);
        sharePage.setDataForShare(new SharePicPage.DataForShare() {
            @Override
            public File giveMeThePicFile() {
                int pos = photoPager.getCurrentItem();
                String sourcepath = pics.get(pos).getSourcepath();
                LogUtils.d("MBlogPicActivity", "sourcepath: " + sourcepath);
                ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
                // Looks up the downloaded file in Fresco's main disk cache, keyed by the source
                // URL; a picture that is not cached gives null.
                FileBinaryResource fileBinaryResource = (FileBinaryResource) imagePipelineFactory.getMainFileCache().getResource(new SimpleCacheKey(sourcepath));
                if (fileBinaryResource == null) {
                    return null;
                }
                return fileBinaryResource.getFile();
            }

            @Override
            public String giveMeThePicUrl() {
                int pos = photoPager.getCurrentItem();
                return pics.get(pos).getSourcepath();
            }
        });

        TextView textShare = (TextView) popupView.findViewById(R.id.tv_share);
        RelativeLayout layutShareBtn = (RelativeLayout) popupView.findViewById(R.id.rl_shareBtn);
        layutShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("MBlogPicActivity", "picShare.show();");
                sharePage.show();
            }
        });

    }


    /**
     * Shows the empty layout when no pictures are loaded; it runs after each page answer.
     */
    private void updateEmptyView() {
        boolean isEmpty = pics == null || pics.size() == 0;
        findViewById(R.id.empty_layout).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void registerEventObserver() {
        albumEventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String eventType) {
                // A photo added to the album restarts loading from page one with a cleared list.
                // Pull-up is allowed again except on old devices.
                if (object instanceof AlbumPhotoAddEvent) {
                    if (pics != null) {
                        pics.clear();
                    }
                    currentPage = 1;
                    pullListView.isBanPullUpRefresh(isOldAndroidVersion());
                    loadBlogPics("1");
                }
            }
        };
        EventManager.getDefault().attach(albumEventObserver, AlbumPhotoAddEvent.class);
    }

    private void onTakePhotoClicked() {
        takePhoto();
    }

    /**
     * Popup items 1 and 2 map to taking and picking a photo. The popup is built once, skipped
     * while finishing, and dismissed before being re-anchored under the title bar's right button.
     */
    private void showCameraPopup() {
        if (cameraPop == null) {
            CameraPop.CameraPopCallback callback = new CameraPop.CameraPopCallback() {
                @Override
                public void performclick(int which) {
                    if (which == 1) {
                        onTakePhotoClicked();
                    } else if (which == 2) {
                        onPickPhotoClicked();
                    }
                }
            };
            cameraPop = new CameraPop(LayoutInflater.from(this), callback, DensityUtil.dip2px(110), DensityUtil.dip2px(85), "拍摄", "选择手机相册");
        }
        if (isFinishing()) {
            return;
        }
        if (cameraPop.isShowing()) {
            cameraPop.dismiss();
        }
        cameraPop.showAsDropDown(findViewById(R.id.titlebar_right), DensityUtil.dip2px(-80), 5);
    }

    private void unregisterEventObserver() {
        EventManager.getDefault().detach(albumEventObserver, AlbumPhotoAddEvent.class);
    }

    /**
     * 手机相册
     */
    private void onPickPhotoClicked() {
        pickPhotoFromAlbum();
    }

    /**
     * 从手机相册选择照片上传
     */
    private void pickPhotoFromAlbum() {
        // Only a granted permission opens the upload screen; a denial does nothing.
        PermissionManager.checkExternalStoragePermission(MBlogPicActivity.this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                CameraPhotoUploadActivity.startActivity(MBlogPicActivity.this, 300);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 拍照上传
     */
    private void takePhoto() {
        PermissionManager.checkCameraPermission(MBlogPicActivity.this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                CameraPhotoUploadActivity.startActivity(MBlogPicActivity.this, 200);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Ignores rapid repeat taps and requires a login. The position and id are bound into the
     * listener now, so the delete acts on this index even if the pager moves.
     */
    private void deletePic(String picId, int position) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!UserInfoUtils.isLoginWithTips(this)) {
            return;
        }
        DialogUtils dialogUtils = new DialogUtils(this);
        Dialog dialog = dialogUtils.createConfirmDialog(
                101, "是否要删除当前图片？", new DeletePicListener(this, position, picId));
        dialog.show();
    }

    /**
     * The field rid names the album owner, while the local rid and auth identify the viewer and
     * are empty for a guest.
     */
    private void loadBlogPics(String page) {
        String rid;
        String auth = "";
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean != null) {
            rid = userBean.getId();
            auth = Provider.readEncpass();
        } else {
            rid = "";
        }
        engine.getMBlogPic(this.rid, page, maxPerPage, rid, auth);
    }

    /**
     * Same as loadBlogPics but also sends a picture id; it is package-visible so DeletePicCallBack
     * can call it.
     */
    void loadMoreBlogPics(String page, String picId) {
        String rid;
        String auth = "";
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean != null) {
            rid = userBean.getId();
            auth = Provider.readEncpass();
        } else {
            rid = "";
        }
        engine.getMBlogPic(this.rid, page, maxPerPage, rid, auth, picId);
    }

    private void checkExternalStoragePermission() {
        PermissionManager.checkExternalStoragePermission(MBlogPicActivity.this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                savePic();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * A showing progress dialog means a save is under way, so a second tap returns at once.
     */
    private void savePic() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        } else {
            if (FileUtil.isSdCard()) {
                progressDialog = new ImprovedProgressDialog(this, getString(R.string.saving_pic));
                progressDialog.setCancelable(false);
                progressDialog.show();

                // 当前图片网络地址
                int pos = photoPager.getCurrentItem();
                String sourcepath = pics.get(pos).getSourcepath();
                // 图片保存路径
                String picName = sourcepath.substring(sourcepath.lastIndexOf("/"));
                File folder = new File(Environment.getExternalStorageDirectory() + "/garnetro/download/pics/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                final String savePath = folder + picName;

                // The loader resolves a local copy of the picture, and SavePicObserver writes it
                // to savePath.
                V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(sourcepath), getHolderId())
                        .subscribe(new SavePicObserver(this, savePath));

            } else {
                dialogUtils.createDiaglog(getString(R.string.save_failed_nosdcard)).show();
            }
        }
    }

    /**
     * End of the save flow, called by SavePicObserver or SavePicRunnable. Clearing the dialog lets
     * savePic accept a new save.
     */
    void onSavePicFinished(boolean result, String filePath) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (result) {
            // 保存成功后通知系统图库刷新
            try {
                // Asks the media scanner to index the saved file so it appears in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dialogUtils.createDiaglog(getString(result ? R.string.save_pic_success : R.string.save_pic_fail)).show();
    }


}
