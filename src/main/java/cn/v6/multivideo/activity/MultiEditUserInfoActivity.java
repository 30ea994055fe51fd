/*
 * Edit-profile screen that loads a MultiUserBean, either passed in the intent or, when only a uid
 * is passed, fetched through the presenter, and lets the user change avatar, nickname,
 * declaration, birthday, city, education, marriage, height, income, work and, while it is unset,
 * sex. Each field keeps a current value plus an original snapshot: the update* helpers write both
 * when filling from the bean and only the current value when the user edits. The presenter opens
 * the pickers and answers through the onSelect* callbacks, and it reads current values through the
 * get* methods. On a failed save the error callbacks call restoreSnapshot to put the fields back,
 * and a successful save shows the message and closes the screen.
 */
package cn.v6.multivideo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.multivideo.interfaces.MultiUpdateUserInfoInterface;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoPresenterImpl;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoType;
import cn.v6.multivideo.utils.SelectPhotoUtils;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;

import kotlin.Unit;

/**
 * @Description 编辑资料页
 */
@Route(path = "/garnetro/multi_edit_user_info")
public class MultiEditUserInfoActivity extends BaseFragmentActivity implements MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView, View.OnClickListener {
    /**
     * 上传头像和相册时的类型
     */
    public static final String UPLOAD_PHOTO = "2";// 上传相册
    /**
     * Codes stored in uploadType; onPhotoSelected compares against them to decide between
     * previewing a new avatar and handing the file to presenter.uploadSpic.
     */
    public static final String UPLOAD_SPIC = "1";// 上传头像
    public static final String DELETE_PHOTO = "3";// 删除相册
    /**
     * Request codes for the text editor screen; onActivityResult uses them to route the returned
     * "content" extra to the nickname or to the declaration.
     */
    public static final int REQUEST_NICK = 4;
    public static final int REQUEST_SIGN = 5;

    ImageView backIcon;
    TextView signText;
    TextView titleText;
    ImageView boyIcon;
    TextView rightText;
    ImageView girlIcon;
    private TextView educationText;
    TextView aliasText;
    TextView birthdayText;
    V6ImageView spicImage;

    MyLoadingProrgessBar loadingBar;
    RelativeLayout backLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout aliasLayoutSign;
    private RelativeLayout educationLayout;
    private RelativeLayout aliasLayout;
    private RelativeLayout marriageLayout;
    private RelativeLayout heightLayout;
    private RelativeLayout incomeLayout;
    private RelativeLayout workLayout;
    private RelativeLayout sexLayout;
    private View sexLine;

    /**
     * 上传失败时按此 id 移除相册图片
     */
    private String pendingCoverId = "";

    /**
     * Snapshot of the city choice taken when the profile is filled; restoreSnapshot copies it back
     * after a failed save. area and city are ids, cityName is the displayed text.
     */
    private String originalCityName = "";
    private String originalArea = "";
    private String originalCity = "";
    private String cityName = "", area = "", city = "";
    /**
     * Each picker field keeps a value code, a display name and original copies of both; only the
     * name is shown, while the code is what the get* methods return.
     */
    private String marriage, originalMarriage, marriageName, originalMarriageName;
    private String height, originalHeight;
    private String work, originalWork, workName, originalWorkName;
    private String income, originalIncome, incomeName, originalIncomeName;

    private String birthday, birthdayOriginal;
    /**
     * dialog定位，开始时间，如：1995-01-01
     */
    private int birthYear;
    /**
     * Last date used by the birthday dialog; birthMonth is zero-based as DatePicker expects, so
     * January is 0.
     */
    private int birthMonth;
    private int birthDay;
    /**
     * Profile being edited; sex and avatar URL are read from it directly rather than from separate
     * fields.
     */
    private MultiUserBean userBean;
    private TextView cityText, marriageText, heightText, incomeText, workText;
    /**
     * Reusable buffer passed to TimeUtils.getShowBirthday; it is created in initData, so the date
     * listener depends on initData having run.
     */
    private StringBuilder birthdayBuilder;
    private SelectPhotoUtils photoSelector;// 修改头像工具类
    /**
     * Set by fillViews only when the loaded sex is empty or "0"; after a choice is made here it
     * stays true until the profile is filled again.
     */
    private boolean sexEditable = false;// 性别是否可修改
    private String education, originalEducation, educationName, originalEducationName;
    private String alias, originalAlias;
    private String declaration, originalDeclaration;
    /**
     * URL of the avatar loaded from the server; together with spicFilePath it decides whether
     * validateInput sees an avatar.
     */
    private String netSpicPath;
    private String uploadType;
    /**
     * 上传的修改头像文件路径
     */
    private String spicFilePath;
    private String uid;
    /**
     * Created in initData with this activity as its view; every picker click and the save go
     * through it, so it must exist before initListener runs.
     */
    private MultiUpdateUserInfoInterface.IMultiUpdateUserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initUI and initData because both write to them, and listeners are
        // attached last, once the presenter they call exists.
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.activity_edit_user_info);

        initViews();
        initUI();
        initData();
        initListener();
    }

    @Override
    public void savePhotoSortSucess(String ticket) {

    }

    @Override
    public void showError(int code) {

    }

    private void initUI() {
        backIcon.setImageResource(R.drawable.icon_back_black);

        titleText.setText(getResources().getString(R.string.edit_user_info));
        // The right-hand title text becomes the bold 完成 button that triggers the save in onClick.
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setTextColor(getResources().getColor(R.color.c_333333));
        loadingBar.setLoadText("加载中");
    }

    @Override
    public void error(Throwable e) {
        HandleErrorUtils.showSystemErrorByRetrofit(e, this);
    }

    @Override
    public String getArea() {
        return this.area;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getDeclaration() {
        return this.declaration;
    }

    @Override
    public String getEducation() {
        return this.education;
    }

    @Override
    public String getHeight() {
        return this.height;
    }

    @Override
    public String getLoginUid() {
        return UserInfoUtils.getLoginUID();
    }

    @Override
    public String getMarriage() {
        return this.marriage;
    }

    @Override
    public String getSpicFilePath() {
        return this.spicFilePath;
    }

    @Override
    public String getTicket() {
        return Provider.readEncpass();
    }

    @Override
    public String getUserAlias() {
        return this.alias;
    }

    @Override
    public String getUserSex() {
        // Sex taps are written straight into userBean, so this returns the latest choice, and
        // restoreSnapshot does not roll it back.
        if (userBean == null) {
            return "";
        }
        return userBean.getSex();
    }

    @Override
    public String getUserSpic() {
        if (userBean == null) {
            return "";
        }
        return userBean.getPicuser();
    }

    @Override
    public String getWork() {
        return this.work;
    }

    @Override
    public String getiIncome() {
        return this.income;
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Hides the spinner first, then passes the server code and message to handleErrorResult.
        controlLoadingView(false);
        handleErrorResult(code, msg, this);
    }

    protected void initListener() {
        backLayout.setOnClickListener(this);
        spicImage.setOnClickListener(this);

        aliasLayout.setOnClickListener(this);
        aliasLayoutSign.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Taps change sex only while sexEditable is true, writing "1" for the boy icon and "2" for
        // the girl icon, then refresh the selection; the lambda returns Unit to fit the Kotlin
        // function type.
        ViewClickKt.singleClick(boyIcon, (u) -> {
            if (sexEditable) {
                userBean.setSex("1");
                refreshSexState();
            }
            return Unit.INSTANCE;
        });

        ViewClickKt.singleClick(girlIcon, (u) -> {
            if (sexEditable) {
                userBean.setSex("2");
                refreshSexState();
            }
            return Unit.INSTANCE;
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo selector sees every result first, so its own request codes are handled there;
        // nickname and declaration results are read only when data is present.
        if (photoSelector != null) {
            photoSelector.onActicityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_NICK) {
            if (data != null) {
                onAliasEdited(data.getStringExtra("content"));
            }
        } else if (requestCode == REQUEST_SIGN) {
            if (data != null) {
                onDeclarationEdited(data.getStringExtra("content"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen; unsaved edits are discarded without a prompt.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; picker rows delegate to the presenter, which answers through the
        // matching onSelect* callback.
        if (v.getId() == R.id.rl_common_trans_back) {

            onBackPressed();

        } else if (v.getId() == R.id.iv_user_spic) {

            // Marks the pick as an avatar so onPhotoSelected only previews it locally.
            uploadType = UPLOAD_SPIC;
            choosePhoto();

        } else if (v.getId() == R.id.rl_edit_alias) {

            // The editor is seeded with the nickname stored in userBean, not with the unsaved
            // local alias.
            IntentUtils.gotoMultiEditUserNameActivity(this, "修改昵称", getServerAlias(), REQUEST_NICK);

        } else if (v.getId() == R.id.rl_edit_sign) {

            IntentUtils.gotoMultiEditUserNameActivity(this, "交友宣言", getServerDeclaration(), REQUEST_SIGN);

        } else if (v.getId() == R.id.rl_edit_birthday) {

            showBirthdayDialog();

        } else if (v.getId() == R.id.rl_edit_city) {

            presenter.showSelectCityDialog();

        } else if (v.getId() == R.id.rl_edit_education) {

            presenter.showSelectEducationDialog();

        } else if (v.getId() == R.id.rl_edit_marriage) {

            presenter.showMarriageDialog();

        } else if (v.getId() == R.id.rl_edit_height) {

            presenter.showHeightDialog();

        } else if (v.getId() == R.id.rl_edit_income) {

            presenter.showIncomeDialog();

        } else if (v.getId() == R.id.rl_edit_work) {

            presenter.showWorkDialog();

        } else if (v.getId() == R.id.tv_right) {

            // Nothing is sent unless nickname, avatar, city and birthday pass validateInput; the
            // request is made for all fields at once.
            if (validateInput()) {
                presenter.updateUserInfo(MultiUpdateUserInfoType.ALL);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoSelector != null) {
            // Lets the selector release what it holds; the field is null if no photo was ever
            // chosen.
            photoSelector.onDestory();
        }
    }

    @Override
    public void onSelectCity(String cityName, String area, String city) {
        this.area = area;
        this.city = city;
        this.cityName = cityName;
        // Passing false changes only the current values, so the snapshot from fillViews remains
        // available to restoreSnapshot; the other onSelect* callbacks work the same way.
        updateCity(cityName, area, city, false);
    }

    @Override
    public void onSelectEducation(String education, String educationName) {
        this.education = education;
        this.educationName = educationName;
        updateEducation(education, educationName, false);
    }

    @Override
    public void onSelectHeight(String height) {
        this.height = height;
        updateHeight(height, false);
    }

    @Override
    public void onSelectIncome(String income, String incomeName) {
        this.income = income;
        this.incomeName = incomeName;
        updateIncome(income, incomeName, false);
    }

    @Override
    public void onSelectMarriageUI(String marriage, String marriageName) {
        this.marriage = marriage;
        this.marriageName = marriageName;
        updateMarriage(this.marriage, this.marriageName, false);
    }

    @Override
    public void onSelectWork(String work, String workName) {
        this.work = work;
        this.workName = workName;
        updateWork(work, workName, false);
    }

    @Override
    public void saveAlbumSuccess(boolean bIsSucceed, String photoUrl, String cid) {
        controlLoadingView(false);

        // On success the new cover, with server id cid and its URL, is appended to the album list;
        // on failure entries whose id equals pendingCoverId are removed.
        if (bIsSucceed) {
            MultiUserBean.Covers covers = new MultiUserBean.Covers();
            covers.setId(cid);
            covers.setUrl(photoUrl);

            userBean.getAlbum_list().add(covers);
            ToastUtils.showToast("上传成功");
        } else {
            if (userBean.getAlbum_list() != null) {
                // 上传失败的话，移除该背景图
                for (int i = 0; i < userBean.getAlbum_list().size(); i++) {
                    if (pendingCoverId.equals(userBean.getAlbum_list().get(i).getId())) {
                        userBean.getAlbum_list().remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void setUserProfile(MultiUserBean user) {
        // A null profile is ignored and the screen stays as it was.
        if (user != null) {
            userBean = user;
            // fillViews also replaces every snapshot with the values of the new profile.
            fillViews();
        }
    }

    @Override
    public void updateUserInfoError(Throwable e, MultiUpdateUserInfoType type) {
        controlLoadingView(false);
        // Rolls the fields back to the values taken in the last fillViews before the error is
        // shown.
        restoreSnapshot(type);
        HandleErrorUtils.showSystemErrorByRetrofit(e, this);
    }

    @Override
    public void updateUserInfoHandleErrorInfo(String code, String msg, MultiUpdateUserInfoType type) {
        controlLoadingView(false);
        handleErrorResult(code, msg, this);

        restoreSnapshot(type);
    }

    @Override
    public void updateUserInfoOK(String msg, MultiUpdateUserInfoType type) {
        controlLoadingView(false);
        ToastUtils.showToast(msg);
        // A successful save closes the screen right after the toast.
        finish();
    }

    @Override
    public void uploadSpicSuccess(String netStatus, String info, String picUrl) {
        if (userBean != null) {
            // Stores the returned URL in the profile so getUserSpic reports it.
            userBean.setPicuser(picUrl);
        }
    }

    private void choosePhoto() {
        if (photoSelector == null) {
            // Created lazily and kept, so onActivityResult and onDestroy can forward to it.
            photoSelector = new SelectPhotoUtils();
        }
        photoSelector.startSelectPhoto(this, 1024, new SelectPhotoUtils.SelectPhotoListener() {

            @Override
            public void resultFilePath(String filePath) {
                // An empty path means no image came back; the user is prompted and nothing
                // changes.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                onPhotoSelected(filePath);
            }
        });
    }

    @Override
    public void controlLoadingView(boolean isShow) {
        if (loadingBar != null) {
            if (isShow) {
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    private void fillViews() {
        // Sex can be set here only while the profile has none, empty or "0"; a loaded "1", for
        // example, locks the selection on the boy icon.
        sexEditable = TextUtils.isEmpty(getSex()) || "0".equals(getSex());
        refreshSexState();

        // Every update call here passes true, so this pass both shows the profile and records it
        // as the snapshot that restoreSnapshot returns to.
        updateBirthday(userBean.getBirthday(), true);

        // Server avatar: this also sets netSpicPath, which validateInput needs when no local file
        // was picked.
        showSpic(false, userBean.getPicuser());

        updateAlias(userBean.getAlias(), true);

        updateDeclaration(userBean.getDeclaration(), true);

        updateHeight(userBean.getHeight(), true);

        updateWork(userBean.getWork(), userBean.getWorkName(), true);

        updateIncome(userBean.getIncome(), userBean.getIncomeName(), true);

        updateMarriage(userBean.getMarriage(), userBean.getMarriageName(), true);

        updateEducation(userBean.getEducation(), userBean.getEducationName(), true);

        updateCity(userBean.getCityName(), userBean.getArea(), userBean.getCity(), true);
    }

    private void initData() {
        // A bean passed in the intent is used as is; only without it is the profile fetched, which
        // needs a non-empty uid extra, and with neither the screen closes at once.
        userBean = (MultiUserBean) getIntent().getSerializableExtra("userBean");
        uid = getIntent().getStringExtra("uid");
        presenter = new MultiUpdateUserInfoPresenterImpl(this, this);

        birthdayBuilder = new StringBuilder();

        if (userBean != null) {
            fillViews();
        } else {
            if (!TextUtils.isEmpty(uid)) {
                loadProfileFromNet();
            } else {
                ToastUtils.showToast("参数错误，获取数据失败");
                finish();
            }
        }
    }

    private String getSex() {
        if (userBean == null) {
            return "";
        }
        return userBean.getSex();
    }


    private void loadProfileFromNet() {
        // The request is made with the logged-in uid; the result arrives in setUserProfile.
        presenter.loadUserProfileFromNet(UserInfoUtils.getLoginUID());
    }

    private void refreshSexState() {
        // "1" selects the boy icon, "2" the girl icon; empty, "0" or any other value clears both.
        String sex = getSex();

        if (TextUtils.isEmpty(sex)) {
            boyIcon.setSelected(false);
            girlIcon.setSelected(false);
        } else {
            if ("1".equals(sex)) {
                boyIcon.setSelected(true);
                girlIcon.setSelected(false);
            } else if ("2".equals(sex)) {
                boyIcon.setSelected(false);
                girlIcon.setSelected(true);
            } else {
                boyIcon.setSelected(false);
                girlIcon.setSelected(false);
            }
        }
    }



    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_common_trans_back);
        titleText = (TextView) findViewById(R.id.tv_common_trans_title);
        rightText = (TextView) findViewById(R.id.tv_right);

        spicImage = (V6ImageView) findViewById(R.id.iv_user_spic);
        aliasText = (TextView) findViewById(R.id.tv_alias);
        boyIcon = (ImageView) findViewById(R.id.iv_user_sex_boy);
        girlIcon = (ImageView) findViewById(R.id.iv_user_sex_girl);
        signText = (TextView) findViewById(R.id.tv_sign);


        loadingBar = (MyLoadingProrgessBar) findViewById(R.id.pb_loading);
        backLayout = (RelativeLayout) findViewById(R.id.rl_common_trans_back);

        aliasLayout = (RelativeLayout) findViewById(R.id.rl_edit_alias);
        aliasLayoutSign = (RelativeLayout) findViewById(R.id.rl_edit_sign);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_edit_birthday);
        educationText = (TextView) findViewById(R.id.tv_education);

        cityLayout = (RelativeLayout) findViewById(R.id.rl_edit_city);
        educationLayout = (RelativeLayout) findViewById(R.id.rl_edit_education);
        cityText = (TextView) findViewById(R.id.tv_city);
        marriageLayout = (RelativeLayout) findViewById(R.id.rl_edit_marriage);
        heightLayout = (RelativeLayout) findViewById(R.id.rl_edit_height);
        marriageText = (TextView) findViewById(R.id.tv_marriage);
        heightText = (TextView) findViewById(R.id.tv_height);
        incomeLayout = (RelativeLayout) findViewById(R.id.rl_edit_income);
        incomeText = (TextView) findViewById(R.id.tv_income);
        workLayout = (RelativeLayout) findViewById(R.id.rl_edit_work);
        workText = (TextView) findViewById(R.id.tv_work);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_user_sex);
        sexLine = findViewById(R.id.rl_user_sex_line);

    }

    /**
     * Receives the picked date. monthOfYear is zero-based, so it is stored as is and shifted by
     * one only for formatting: 9 May 2000 arrives as (2000, 4, 9) and is formatted from (2000, 5,
     * 9).
     */
    private DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
            birthYear = year;
            birthMonth = monthOfYear;
            birthDay = dayOfMonth;

            birthday = TimeUtils.getShowBirthday(birthdayBuilder, birthYear, birthMonth + 1, birthDay).toString();


            // false keeps the snapshot, so a failed save can undo the pick.
            updateBirthday(birthday, false);
        }
    };

    private void showBirthdayDialog() {
        try {
            // Without a value of at least ten characters the dialog opens on the default date,
            // which is also written into birthday.
            if (TextUtils.isEmpty(birthday) || birthday.length() < 10) {
                birthday = "1995-01-01";
            }

            if (!TextUtils.isEmpty(birthday) && birthday.length() >= 10) {

                // Reads fixed yyyy-MM-dd positions: "1995-01-01" gives year 1995, month "01" minus
                // 1 = 0 for DatePicker, and day 1.
                birthYear = Integer.valueOf(birthday.substring(0, 4));
                birthMonth = Integer.valueOf(birthday.substring(5, 7)) - 1;
                birthDay = Integer.valueOf(birthday.substring(8, 10));

                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, birthdayListener, birthYear, birthMonth, birthDay).show();
            }
        } catch (Exception e) {
            // A non-numeric part makes Integer.valueOf throw; the exception is only logged and no
            // dialog is shown.
            e.printStackTrace();
        }
    }

    private void setFilledColor(TextView txt) {
        if (txt != null) {
            txt.setTextColor(getResources().getColor(R.color.c222222));
        }
    }

    private void setPlaceholderColor(TextView txt) {
        if (txt != null) {
            txt.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        }
    }

    /**
     * Empty values show the "请选择" prompt in placeholder grey, filled ones use the darker text
     * color.
     */
    private void setValueText(TextView txt, String val) {
        if (txt != null) {
            if (!TextUtils.isEmpty(val)) {
                txt.setText(val);
                setFilledColor(txt);
            } else {
                txt.setText("请选择");
                setPlaceholderColor(txt);
            }
        }
    }

    private void onPhotoSelected(String photoPath) {
        // A gallery pick goes straight to presenter.uploadSpic; an avatar pick is only previewed
        // and kept in spicFilePath, which getSpicFilePath returns.
        if (UPLOAD_PHOTO.equals(uploadType)) {
            presenter.uploadSpic(photoPath, uploadType);
        } else if (UPLOAD_SPIC.equals(uploadType)) {
            spicFilePath = photoPath;
            // 显示本地头像
            showSpic(true, photoPath);
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(alias)) {
            ToastUtils.showToast("请输入用户名");
            return false;
        }

        // Either an avatar already on the server or a newly picked local file is enough.
        if (TextUtils.isEmpty(netSpicPath) && TextUtils.isEmpty(spicFilePath)) {
            ToastUtils.showToast("请选择头像");
            return false;
        }

        // "0" for area or city counts as no selection.
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(city) || "0".equals(area) || "0".equals(city)) {
            ToastUtils.showToast("请选择城市");
            return false;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择生日");
            return false;
        }

        return true;
    }

    /**
     * Unlike the picker fields, an empty nickname shows blank text rather than the placeholder and
     * keeps the filled color.
     */
    private void updateAlias(String alias, boolean setSnapshot) {
        if (setSnapshot) {
            originalAlias = alias;
        }
        this.alias = alias;

        if (aliasText != null) {
            aliasText.setText(TextUtils.isEmpty(alias) ? "" : alias);
            setFilledColor(aliasText);
        }

    }

    private String getServerAlias() {
        return userBean == null ? "" : userBean.getAlias();
    }

    private void updateBirthday(String birthday, boolean setSnapshot) {
        if (birthdayText != null) {
            if (setSnapshot) {
                birthdayOriginal = birthday;
            }
            this.birthday = birthday;
            setValueText(birthdayText, birthday);
        }
    }

    private void updateDeclaration(String declaration, boolean setSnapshot) {
        if (setSnapshot) {
            originalDeclaration = declaration;
        }
        this.declaration = declaration;
        if (signText != null) {
            signText.setText(TextUtils.isEmpty(declaration) ? "" : declaration);
            setFilledColor(signText);
        }
    }

    private void updateHeight(String height, boolean setSnapshot) {
        // A height that converts to zero or less is stored and shown as empty, so it gets the
        // placeholder.
        height = SafeNumberSwitchUtils.switchIntValue(height) <= 0 ? "" : height;
        if (setSnapshot) {
            originalHeight = height;
        }
        this.height = height;
        setValueText(heightText, height);
    }

    /**
     * Only the description is displayed; the code mValue is what getMarriage returns.
     */
    private void updateMarriage(String mValue, String mDesc, boolean setSnapshot) {
        if (setSnapshot) {
            originalMarriage = mValue;
            originalMarriageName = mDesc;
        }
        marriage = mValue;
        marriageName = mDesc;
        setValueText(marriageText, mDesc);
    }

    private void updateIncome(String iValue, String iDesc, boolean setSnapshot) {
        if (setSnapshot) {
            originalIncome = iValue;
            originalIncomeName = iDesc;
        }
        income = iValue;
        incomeName = iDesc;
        setValueText(incomeText, iDesc);
    }

    private void updateWork(String wValue, String wDesc, boolean setSnapshot) {
        if (setSnapshot) {
            originalWork = wValue;
            originalWorkName = wDesc;
        }
        work = wValue;
        workName = wDesc;
        setValueText(workText, wDesc);
    }

    /**
     * qxId and cityId are the ids that validateInput checks; the text is redrawn from cityName by
     * refreshCityText.
     */
    private void updateCity(String cityShowName, String qxId, String cityId, boolean setSnapshot) {
        if (setSnapshot) {
            originalArea = qxId;
            originalCity = cityId;
            originalCityName = cityShowName;
        }
        this.area = qxId;
        this.city = cityId;
        this.cityName = cityShowName;
        refreshCityText();
    }

    private void updateEducation(String educationId, String educationName, boolean setSnapshot) {
        if (setSnapshot) {
            originalEducation = educationId;
            originalEducationName = educationName;
        }
        education = educationId;
        this.educationName = educationName;
        setValueText(educationText, educationName);
    }

    private void showSpic(boolean bLocal, String url) {
        if (!isFinishing() && !TextUtils.isEmpty(url)) {
            if (bLocal) {
                spicImage.setImageURI("file://" + url);
            } else {
                netSpicPath = url;
                spicImage.setImageURI(url);
            }
        }
    }

    private String getServerDeclaration() {
        return userBean == null ? "" : userBean.getDeclaration();
    }

    /**
     * Empty results, a missing profile or a nickname equal to the one in userBean leave the
     * current value unchanged.
     */
    private void onAliasEdited(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (userBean == null) {
            return;
        }
        if (alias.equals(userBean.getAlias())) {
            return;
        }

        this.alias = alias;
        updateAlias(alias, false);
    }

    /**
     * Same filtering as onAliasEdited, applied to the declaration.
     */
    private void onDeclarationEdited(String declaration) {
        if (TextUtils.isEmpty(declaration)) {
            return;
        }
        if (userBean == null) {
            return;
        }

        if (declaration.equals(userBean.getDeclaration())) {
            return;
        }

        this.declaration = declaration;
        updateDeclaration(declaration, false);
    }

    private void refreshCityText() {
        // The city row shows cityName, while validation reads the area and city ids.
        if (cityText != null) {
            if (!TextUtils.isEmpty(cityName)) {
                cityText.setText(cityName);
                setFilledColor(cityText);
            } else {
                cityText.setText("请选择");
                setPlaceholderColor(cityText);
            }
        }
    }

    /**
     * Copies every snapshot back and redraws with false, so the originals themselves stay
     * unchanged; sex and the picked avatar file live in other state and are not touched.
     */
    private void restoreSnapshot(MultiUpdateUserInfoType type) {
        birthday = birthdayOriginal;
        updateBirthday(birthday, false);

        alias = originalAlias;
        updateAlias(alias, false);

        declaration = originalDeclaration;
        updateDeclaration(declaration, false);

        city = originalCity;
        area = originalArea;
        cityName = originalCityName;
        updateCity(cityName, area, city, false);

        education = originalEducation;
        educationName = originalEducationName;
        updateEducation(education, educationName, false);

        marriage = originalMarriage;
        marriageName = originalMarriageName;
        updateMarriage(marriage, marriageName, false);

        income = originalIncome;
        incomeName = originalIncomeName;
        updateIncome(income, incomeName, false);

        work = originalWork;
        workName = originalWorkName;
        updateWork(work, workName, false);

        height = originalHeight;
        updateHeight(height, false);
    }

}
