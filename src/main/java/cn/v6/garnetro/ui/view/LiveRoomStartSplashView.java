/*
 * Builds the pre-broadcast panel from an inflated layout and sends every button tap through one
 * click handler, which either forwards it to a BtnActionListener set by the host or handles it
 * here. Five share buttons form a toggle group where at most one is selected. The choice is stored
 * in shared preferences under "live_share"/"Share" and restored on construction; when nothing is
 * stored, a default is picked from the logged-in user's userfrom value. setLoading and
 * setVisibility switch between a progress state and the normal controls, and both re-apply the
 * title area from liveTitleShown. The host calls onDestory to release the poster dialog and the
 * share prompt.
 */
package cn.v6.garnetro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.SettingPosterDialog;
import cn.v6.garnetro.widgets.phone.SharePromptPop;

import com.common.base.image.V6ImageView;
import com.v6.room.util.RoomTypeUitl;

/**
 * 开播Splash图面板
 */
public class LiveRoomStartSplashView extends RelativeLayout implements OnClickListener {

    /** 不分享 **/
    public static final int NOSHARE = -1;
    /** 微信分享 **/
    public static final int SHAREWEIXIN = 1;
    /** 朋友圈分享 **/
    public static final int SHAREFRIENDS = 2;
    /** 微博分享 **/
    public static final int SHAREWEIBO = 3;
    /** QQ好友分享 **/
    public static final int SHAREQQ = 4;
    /** QQ空间分享 **/
    public static final int SHAREZONE = 5;

    /**
     * Receives the forwarded taps; every forward checks it for null, so taps made before
     * setBtnActionListener are dropped.
     */
    private BtnActionListener listener;

    private ImageView moreButton;// 更多
    private ImageView backButton;// 返回
    private ImageView cameraButton;// 镜像
    private ImageView beautyButton;// 美颜
    /**
     * Share toggles whose selected state maps to the SHAREWEIXIN, SHAREFRIENDS, SHAREWEIBO,
     * SHAREQQ and SHAREZONE constants; the click handler keeps at most one of them selected.
     */
    private ImageView friendsButton, weixinButton, weiboButton, qqButton, zoneButton;
    private TextView playButton;// 开始直播
    private ImageView orientationButton;//横竖屏切换
    private V6ImageView posterImage;

    /**
     * These params are taken once from the inflated views and then changed in place by
     * onConfigurationChanged to swap between the portrait and landscape dimens.
     */
    private RelativeLayout.LayoutParams rightCameraParams;
    private RelativeLayout.LayoutParams rightBeautyParams;
    private RelativeLayout.LayoutParams shareLayoutParams;

    private View posterTagView;      //标签
    private View shareLayout;
    private RelativeLayout progressLayout;
    private SettingPosterDialog posterDialog;
    private SharePromptPop sharePromptPop;
    /**
     * Holds the last non-empty text typed into the title field; it starts empty, and clearing the
     * field keeps the previous value because afterTextChanged skips empty text.
     */
    private String liveTitle = "";
    private View posterLayout;

    public String getmLiveTitle() {
        return liveTitle;
    }

    /**
     * Returns the prompt built in initView, so it is non-null once construction has finished.
     */
    public SharePromptPop getmSharePromptPop() {
        return sharePromptPop;
    }

    private View liveTitleLayout;
    private EditText titleEdit;
    private TextView titleNum;

    /**
     * Every constructor runs initView before bindListeners, because bindListeners attaches
     * listeners to views that initView looks up.
     */
    @SuppressLint("NewApi")
    public LiveRoomStartSplashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        bindListeners();
    }

    public LiveRoomStartSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        bindListeners();
    }

    public LiveRoomStartSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindListeners();
    }

    public LiveRoomStartSplashView(Context context) {
        super(context);
        initView(context);
        bindListeners();
    }


    /**
     * Inflates the layout with this view as root, so the inflated children become children of this
     * RelativeLayout. It then looks up the views, sets the portrait right margin on the beauty and
     * camera buttons, restores the share choice, creates the share prompt and starts with the
     * title area hidden.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_room_start_splash_layout, this, true);
        progressLayout = findViewById(R.id.progress_layout);
        backButton = findViewById(R.id.iv_back_btn);
        cameraButton = findViewById(R.id.iv_camera_btn);
        playButton = findViewById(R.id.tv_play_live);
        orientationButton = findViewById(R.id.iv_change_orientation);
        moreButton = findViewById(R.id.iv_more_btn);
        beautyButton = findViewById(R.id.iv_beauty_btn);
        // These casts need the beauty, camera and share views to sit directly inside a
        // RelativeLayout, otherwise they throw ClassCastException.
        rightBeautyParams = (RelativeLayout.LayoutParams)beautyButton.getLayoutParams();
        rightCameraParams = (RelativeLayout.LayoutParams)cameraButton.getLayoutParams();
        rightBeautyParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_left);
        rightCameraParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_left);

        friendsButton = findViewById(R.id.btn_friends);
        qqButton = findViewById(R.id.btn_qq);
        weiboButton = findViewById(R.id.btn_weibo);
        weixinButton = findViewById(R.id.btn_weixin);
        zoneButton = findViewById(R.id.btn_zone);

        //海报
        posterImage = findViewById(R.id.iv_poster);
        posterTagView = findViewById(R.id.tv_poster);

        shareLayout = findViewById(R.id.ll_share_layout);
        shareLayoutParams = (RelativeLayout.LayoutParams)shareLayout.getLayoutParams();

        // Must come after the five share buttons are found, since it selects one of them.
        initShareState();

        sharePromptPop = new SharePromptPop(getContext());

        posterLayout = findViewById(R.id.rl_poster);
        liveTitleLayout = findViewById(R.id.live_title);
        titleEdit = findViewById(R.id.et_title);
        // Returns true, marking the action as handled, only for an Enter key event; a null event
        // returns false and leaves default handling in place.
        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        titleNum = findViewById(R.id.title_num);
        // liveTitleShown starts false, so the title stays hidden until setLiveTitleShow(true) is
        // called.
        setLiveTitleVisibility(false);
    }

    /**
     * With a stored value, selects the matching button; NOSHARE or any unknown value leaves all
     * five unselected. With no stored value, picks a button from userfrom and writes it back, so
     * later views take the first branch. For example, on a first run with userfrom "1003", weibo
     * is selected and Share=3 is stored; a null or unlisted userfrom gives weixin and Share=1.
     */
    private void initShareState() {
        boolean result = SharedPreferencesUtils.contains(getContext(), "live_share", 0, "Share");
        if (result) {
            // The value comes back as an Object and is unboxed by the cast, which relies on every
            // write to this key storing an int, as all writes in this class do.
            int shareResult = (int) SharedPreferencesUtils.get(getContext(), "live_share", 0,
                    "Share", NOSHARE);
            switch (shareResult) {
                case SHAREQQ:
                    qqButton.setSelected(true);
                    break;
                case SHAREFRIENDS:
                    friendsButton.setSelected(true);
                    break;
                case SHAREWEIBO:
                    weiboButton.setSelected(true);
                    break;
                case SHAREWEIXIN:
                    weixinButton.setSelected(true);
                    break;
                case SHAREZONE:
                    zoneButton.setSelected(true);
                default:
                    break;
            }
        } else {
            String userfrom = UserInfoUtils.getLoginUserBean().getUserfrom();
            if (userfrom == null) {
                weixinButton.setSelected(true);
                SharedPreferencesUtils.put(getContext(), "live_share", 0,
                        "Share", SHAREWEIXIN);
            } else {
                switch (userfrom) {
                    case "1047":
                        qqButton.setSelected(true);
                        SharedPreferencesUtils.put(getContext(), "live_share", 0,
                                "Share", SHAREQQ);
                        break;
                    case "1003":
                        weiboButton.setSelected(true);
                        SharedPreferencesUtils.put(getContext(), "live_share", 0,
                                "Share", SHAREWEIBO);
                        break;
                    default:
                        weixinButton.setSelected(true);
                        SharedPreferencesUtils.put(getContext(), "live_share", 0,
                                "Share", SHAREWEIXIN);
                        break;
                }
            }

        }
    }

    /**
     * 设置海报
     */
    public void setPosterImageView(String posterUrl) {
        // Called by the host and by the poster dialog's callback once a new poster has been
        // chosen.
        if (posterImage != null) {
            posterImage.setImageURI(Uri.parse(posterUrl));
        }
    }

    /**
     * Runs the orientation button's normal click path, so the same double-click guard and listener
     * forward apply as for a real tap.
     */
    public void clickOrientation() {
        orientationButton.performClick();
    }

    /**
     * Wanted state of the title area, kept apart from the views because setLoading hides them
     * without changing this flag; setVisibility and the orientation tap restore from it.
     */
    private boolean liveTitleShown;

    /**
     * On show, builds new params for posterLayout. In portrait full screen it spans the full width
     * below the back button with a 10dp top margin and a translucent background. Otherwise it is
     * 360dp wide, centred, 60dp from the top, with the landscape background. The height is 110dp
     * in both cases. Hiding only clears the background and hides the title views, so posterLayout
     * keeps the params from its last show.
     */
    private void setLiveTitleVisibility(boolean show) {
        if (show) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RoomTypeUitl.isPortraitFullScreen() ? RelativeLayout.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(360),
                    DensityUtil.dip2px(110));
            if (RoomTypeUitl.isPortraitFullScreen()) {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_back_btn);
                layoutParams.topMargin = DensityUtil.dip2px(10);
                posterLayout.setBackgroundColor(getResources().getColor(R.color.color_33000000));
            } else {
                layoutParams.topMargin = DensityUtil.dip2px(60);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                posterLayout.setBackground(getResources().getDrawable(R.drawable.land_live_title_bg));
            }
            posterLayout.setLayoutParams(layoutParams);
            liveTitleLayout.setVisibility(VISIBLE);
            titleEdit.setVisibility(VISIBLE);
            titleNum.setVisibility(VISIBLE);
        } else {
            posterLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            liveTitleLayout.setVisibility(GONE);
            titleEdit.setVisibility(GONE);
            titleNum.setVisibility(GONE);
        }
    }

    /**
     * All buttons share this view as click listener and are told apart by id in onClick; the text
     * watcher keeps the counter and liveTitle up to date.
     */
    private void bindListeners() {
        zoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);

        posterImage.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "abc" shows "3/15"; the 15 is only display text, and nothing in this
                // class limits the length.
                titleNum.setText(s.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field leaves liveTitle at its previous value.
                if (!TextUtils.isEmpty(s.toString())) {
                    liveTitle = s.toString();
                }
            }
        });
    }

    /**
     * One callback per action button; btnPlay's second argument is one of the share constants,
     * NOSHARE when no share button is selected.
     */
    public interface BtnActionListener {

        public void btnMore(View view);

        public void btnBack(View view);

        public void btnCamera(View view);

        public void btnBeauty(View view);

        public void btnPlay(View view, int shareResId);

        public void btnOrientation(View view);

    }

    public void setBtnActionListener(BtnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whatever visibility is passed, every call resets the panel to its normal, non-loading
     * controls and re-applies the title area from liveTitleShown, so calling it after setLoading
     * ends the loading state.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //上一次加载需要隐藏
        progressLayout.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        shareLayout.setVisibility(VISIBLE);
        orientationButton.setVisibility(VISIBLE);
        posterImage.setVisibility(VISIBLE);
        posterTagView.setVisibility(VISIBLE);
        setLiveTitleVisibility(liveTitleShown);
    }

    /**
     * Stores the flag so later visibility and orientation changes restore the same state, then
     * applies it at once.
     */
    public void setLiveTitleShow(boolean show) {
        liveTitleShown = show;
        setLiveTitleVisibility(show);
    }

    /**
     * Hides the controls and the title area and shows the progress layout, leaving liveTitleShown
     * unchanged so the title can come back afterwards.
     */
    public void setLoading(){
        playButton.setVisibility(GONE);
        orientationButton.setVisibility(GONE);
        shareLayout.setVisibility(GONE);
        posterImage.setVisibility(GONE);
        setLiveTitleVisibility(false);
        posterTagView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
        // Calls super directly, because the overridden setVisibility would undo the loading state
        // that was just set up.
        super.setVisibility(VISIBLE);
    }

    /**
     * Reads the orientation from the current resources rather than from newConfig. It rewrites the
     * margins in the params captured in initView and swaps the rotate icon to match.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (orientationButton != null && rightBeautyParams != null && rightCameraParams != null) {
                rightBeautyParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_land_left);
                rightCameraParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_land_left);
                shareLayoutParams.topMargin=getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_share_land_top);
                orientationButton.setImageResource(R.drawable.liveroom_start_view_land_rotate_selector);
            }
        } else {
            if (orientationButton != null && rightBeautyParams != null && rightCameraParams != null) {
                rightBeautyParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_left);
                rightCameraParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_margin_left);
                shareLayoutParams.topMargin=getResources().getDimensionPixelSize(R.dimen.liveroom_splash_btn_share_top);
                orientationButton.setImageResource(R.drawable.liveroom_start_view_portrait_rotate_selector);
            }
        }
    }

    /**
     * index starts at NOSHARE. A share tap stores the new value, worked out from the button's
     * state before the toggle. Tapping the selected button stores NOSHARE and deselects it.
     * Tapping another button stores its constant, selects only that one and shows the prompt over
     * it. For example, with weibo selected, tapping qq stores 4 and selects only qq; tapping qq
     * again stores -1 and leaves nothing selected.
     */
    @Override
    public void onClick(View v) {
        int index = NOSHARE;
        if (v.getId() == R.id.btn_weixin) {
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            index = weixinButton.isSelected() ? NOSHARE : SHAREWEIXIN;
            SharedPreferencesUtils.put(getContext(), "live_share", 0,
                    "Share", index);
            if (weixinButton.isSelected()) {
                weixinButton.setSelected(false);
                return;
            }
            setShareSelected(true, false, false, false, false, false);
            showSharePrompt(SHAREWEIXIN, weixinButton);
        } else if (v.getId() == R.id.btn_friends) {
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            index = friendsButton.isSelected() ? NOSHARE : SHAREFRIENDS;
            SharedPreferencesUtils.put(getContext(), "live_share", 0,
                    "Share", index);
            if (friendsButton.isSelected()) {
                friendsButton.setSelected(false);
                return;
            }
            setShareSelected(false, true, false, false, false, false);
            showSharePrompt(SHAREFRIENDS, friendsButton);
        } else if (v.getId() == R.id.btn_weibo) {
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            index = weiboButton.isSelected() ? NOSHARE : SHAREWEIBO;
            SharedPreferencesUtils.put(getContext(), "live_share", 0,
                    "Share", index);
            if (weiboButton.isSelected()) {
                weiboButton.setSelected(false);
                return;
            }
            setShareSelected(false, false, true, false, false, false);
            showSharePrompt(SHAREWEIBO, weiboButton);
        } else if (v.getId() == R.id.btn_qq) {
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            index = qqButton.isSelected() ? NOSHARE : SHAREQQ;
            SharedPreferencesUtils.put(getContext(), "live_share", 0,
                    "Share", index);
            if (qqButton.isSelected()) {
                qqButton.setSelected(false);
                return;
            }
            setShareSelected(false, false, false, true, false, false);
            showSharePrompt(SHAREQQ, qqButton);
        } else if (v.getId() == R.id.btn_zone) {
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            index = zoneButton.isSelected() ? NOSHARE : SHAREZONE;
            SharedPreferencesUtils.put(getContext(), "live_share", 0,
                    "Share", index);
            if (zoneButton.isSelected()) {
                zoneButton.setSelected(false);
                return;
            }
            setShareSelected(false, false, false, false, true, false);
            showSharePrompt(SHAREZONE, zoneButton);
        } else if (v.getId() == R.id.iv_back_btn) {
            // Back, camera, beauty, more, play and orientation taps pass through
            // FastDoubleClickUtil, and a tap it reports as a fast repeat is dropped.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.btnBack(v);
            }

        } else if (v.getId() == R.id.iv_camera_btn) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.btnCamera(v);
            }

        } else if (v.getId() == R.id.iv_beauty_btn) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.btnBeauty(v);
            }

        } else if (v.getId() == R.id.iv_more_btn) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.btnMore(v);
            }

        } else if (v.getId() == R.id.tv_play_live) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (sharePromptPop.isShowing()) {
                sharePromptPop.dismiss();
            }
            if (listener != null) {
                // Each later check overrides the earlier ones, but at most one button is selected,
                // so this maps the selection to its constant and gives NOSHARE when none is
                // selected; the value is only computed when a listener is set.
                index = weixinButton.isSelected() ? SHAREWEIXIN : NOSHARE;
                index = friendsButton.isSelected() ? SHAREFRIENDS : index;
                index = weiboButton.isSelected() ? SHAREWEIBO : index;
                index = qqButton.isSelected() ? SHAREQQ : index;
                index = zoneButton.isSelected() ? SHAREZONE : index;
                listener.btnPlay(v, index);
            }

        } else if (v.getId() == R.id.iv_change_orientation) {
            if(FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.btnOrientation(v);
            }
            // Re-applied after the listener runs, because the params chosen depend on
            // RoomTypeUitl.isPortraitFullScreen().
            setLiveTitleVisibility(liveTitleShown);
        } else if(v.getId() == R.id.iv_poster) {
            // The dialog is built once and reused; the cast requires this view's context to be a
            // LiveRoomActivity. Its layout is reset from the current room type before each show,
            // and a tracking event is sent.
            if (posterDialog == null) {
                posterDialog = new SettingPosterDialog((LiveRoomActivity)getContext());
                posterDialog.setUpdatePosterCallBack(new SettingPosterDialog.UpdatePosterCallBack() {
                    @Override
                    public void updatePoster(String posterUrl) {
                        setPosterImageView(posterUrl);                      //更新海报
                    }
                });
            }
            posterDialog.setLayout(RoomTypeUitl.getRoomType());
            posterDialog.show();
            StatiscProxy.setEventTrackOfChangeLivecoverMoudle();
        }
    }

    /**
     * Uses the share constant as the prompt's text selector and places the popup with NO_GRAVITY
     * at the button's top-left screen coordinates, taken from getLocationOnScreen.
     */
    private void showSharePrompt(int strId, final ImageView imageView) {
        sharePromptPop.setText(strId);
        final int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        sharePromptPop.showAtLocation(imageView, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Applies the first five flags to the weixin, friends, weibo, qq and zone toggles, in that
     * order.
     */
    private void setShareSelected(boolean weixinSelected, boolean friendsSelected, boolean weiboSelected, boolean qqSelected, boolean zoneSelected, boolean sinaSelected) {
        weixinButton.setSelected(weixinSelected);
        friendsButton.setSelected(friendsSelected);
        weiboButton.setSelected(weiboSelected);
        qqButton.setSelected(qqSelected);
        zoneButton.setSelected(zoneSelected);
    }

    /**
     * For the host to call on teardown. It releases the dialog, dismisses it if showing and clears
     * the field, so a later poster tap builds a new dialog; the share prompt is dismissed as well.
     */
    public void onDestory() {
        if(posterDialog != null) {
            posterDialog.onDestroy();
            if(posterDialog.isShowing()) {
                posterDialog.dismiss();
            }
            posterDialog = null;
        }
        if (sharePromptPop != null) {
            sharePromptPop.dismiss();
        }
    }

}
