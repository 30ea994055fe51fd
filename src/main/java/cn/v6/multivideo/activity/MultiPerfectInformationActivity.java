/*
 * Runs a two-step profile completion screen, registered under a router path, that gets a
 * MultiUserBean from its intent extras. Step 1 collects nickname, sex and birthday; step 2, chosen
 * when the bean already has all three, collects an avatar and a city. The presenter pulls field
 * values through the getter methods and reports back through onSelectCity, uploadSpicSuccess and
 * updateUserInfoOK. After a step-1 save the user info is reloaded and initStepView runs again,
 * which switches the screen to step 2; after a step-2 save the reload caches the bean and
 * finishes. profileDone decides in onDestroy whether logout() runs.
 */
package cn.v6.multivideo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.multivideo.interfaces.MultiUpdateUserInfoInterface;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoPresenterImpl;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoType;
import cn.v6.multivideo.utils.MiPictureHelper;
import cn.v6.multivideo.view.photo.Crop;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

import com.common.base.image.V6ImageView;

import java.io.File;

@Route(path = "/garnetro/perfect_information")
public class MultiPerfectInformationActivity extends BaseFragmentActivity implements MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView, View.OnClickListener {

	TextView titleText;
	EditText aliasEdit;
	TextView sexHintText;
	TextView commitButton;
	TextView transTitleText;
	TextView birthdayText;
	TextView cityText;
	TextView skipText;

	V6ImageView avatarView;
	MyLoadingProrgessBar loadingBar;
	ImageView girlIcon;
	ImageView boyIcon;
	LinearLayout nameSexContainer;
	RelativeLayout otherInfoContainer;
	private RelativeLayout birthdayLayout;
	private RelativeLayout cityLayout;
	/**
	 * Created in initData with this activity as both context and view; it opens the city dialog
	 * and performs the save.
	 */
	private MultiUpdateUserInfoInterface.IMultiUpdateUserInfoPresenter  presenter;
	/**
	 * Comes from the "userBean" intent extra and may be null, in which case initStepView returns
	 * at once and getLoginUid returns "". It is replaced by the reloaded bean after a step-1 save.
	 */
	MultiUserBean userBean;

	/**
	 * 裁切后的图片文件路径
	 */
	private String spicFilePath;

	/**
	 * year, month and day hold the last picked or parsed date; month is zero-based, as DatePicker
	 * expects.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Reused buffer handed to TimeUtils.getShowBirthday on every date pick.
	 */
	private StringBuilder builder;
	/**
	 * Avatar already on the server; either this or spicFilePath satisfies the step-2 avatar check.
	 */
	private String userSpic;
	/**
	 * showBirthdayPicker reads the year from characters 0-3, the month from 5-6 and the day from
	 * 8-9.
	 */
	private String birthday;

	//男 1, 女 2
	private String sexValue = "";
	/**
	 * Empty or "0" in areaCode or cityCode counts as no city chosen, both in updateCommitState and
	 * in commit.
	 */
	private String areaCode = "";
	private String cityCode = "";

	/**
	 * Set once step 2 is reached or saved; while it is false, onDestroy calls logout().
	 */
	private boolean profileDone = false;

	/**
	 * Becomes false once the bean carries a sex other than empty or "0", after which the sex icons
	 * only show a toast.
	 */
	private boolean sexEditable = true;

	/**
	 * 1 or 2; decides which fields commit validates and what updateUserInfoOK and loadUserInfo do
	 * next.
	 */
	private int step = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature request has to come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
		setContentView(R.layout.activity_improve_user_info);
		// Views are bound first because initUI and initStepView write to them straight away.
		bindViews();
		initUI();
		initData();
		initListener();

	}

	private void initData() {
		userBean = (MultiUserBean) getIntent().getSerializableExtra("userBean");
		presenter = new MultiUpdateUserInfoPresenterImpl(this,this);
		// The builder is created here, before any date can be picked.
		builder = new StringBuilder();
		initStepView();
	}

	private void initListener() {
		boyIcon.setOnClickListener(this);
		girlIcon.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		skipText.setOnClickListener(this);
	}


	private void initUI() {
		showSexHint();

		// The loading overlay text reads "Uploading...".
		loadingBar.setLoadText("上传中...");

	}

	private void showSexHint() {
		sexHintText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only step 2 can disable the button: it is greyed out when both avatar sources are empty or
	 * either code is empty or "0". For example, userSpic set, areaCode "11" and cityCode "0"
	 * disables it. Step 1 always leaves it enabled, and commit does its checks instead.
	 */
	private void updateCommitState() {
		if (step == 2 && (
					(TextUtils.isEmpty(userSpic)&&TextUtils.isEmpty(spicFilePath))
						|| TextUtils.isEmpty(areaCode)
						|| TextUtils.isEmpty(cityCode)
						|| "0".equals(areaCode)
						|| "0".equals(cityCode)
				)) {
			commitButton.setClickable(false);
			commitButton.setEnabled(false);
			commitButton.setBackground(getResources().getDrawable(R.drawable.shape_c9c9c9_radius_22dp));
		} else {
			commitButton.setClickable(true);
			commitButton.setEnabled(true);
			commitButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_bg));
		}

	}

	@Override
	public void onSelectCity(String city, String areaCode, String cityCode) {
		this.areaCode = areaCode;
		this.cityCode = cityCode;
		if (!TextUtils.isEmpty(city)) {
			if (cityText != null) {
				cityText.setText(city);
				cityText.setTextColor(getResources().getColor(R.color.c222222));
			}
		}
		updateCommitState();
	}

	@Override
	public void onSelectMarriageUI(String marriageText, String marriageValue) {
	}

	@Override
	public void onSelectWork(String workText, String workValue) {

	}

	@Override
	public void onSelectEducation(String educationText, String educationValue) {

	}

	@Override
	public void onSelectIncome(String incomeText, String value) {

	}

	@Override
	public void onSelectHeight(String heightText) {

	}

	@Override
	public String getSpicFilePath() {
		return spicFilePath;
	}

	@Override
	public String getUserSpic() {
		return userSpic;
	}

	@Override
	public String getLoginUid() {
		return userBean==null?"":userBean.getUid();
	}

	@Override
	public String getUserAlias() {
		return aliasEdit.getText().toString().trim();
	}

	@Override
	public String getiIncome() {
		return "";
	}

	@Override
	public String getMarriage() {
		return "";
	}

	@Override
	public String getWork() {
		return "";
	}

	@Override
	public String getEducation() {
		return "";
	}


	@Override
	public void setUserProfile(MultiUserBean response) {

	}

	@Override
	public void showError(int failedError) {
		controlLoadingView(false);
		HandleErrorUtils.showErrorToast(failedError);
	}

	@Override
	public void error(Throwable e) {
		controlLoadingView(false);
		HandleErrorUtils.showSystemErrorByRetrofit(e, this);
	}

	@Override
	public String getUserSex() {
		return sexValue;
	}

	@Override
	public String getHeight() {
		return "";
	}

	/**
	 * The ticket is read from Provider.readEncpass on every call.
	 */
	@Override
	public String getTicket() {
		return Provider.readEncpass();
	}

	@Override
	public String getBirthday() {
		return TextUtils.isEmpty(birthday)?"":birthday;
	}

	@Override
	public String getDeclaration() {
		return "";
	}

	@Override
	public String getCity() {
		return cityCode;
	}

	@Override
	public String getArea() {
		return areaCode;
	}

	@Override
	public void uploadSpicSuccess(String message, String des, String picuser) {
		// The loading view is hidden in every case, but the avatar changes only when userBean
		// exists. picuser is set on the bean first because showAvatar reads it from there.
		controlLoadingView(false);
		if (userBean != null) {
			userBean.setPicuser(picuser);
			userSpic = picuser;
			showAvatar();
		}

	}

	@Override
	public void handleErrorInfo(String result, String errorInfo) {
		controlLoadingView(false);
		handleErrorResult(result, errorInfo, this);
	}

	@Override
	public void updateUserInfoOK(String message, MultiUpdateUserInfoType type) {
		switch (type) {
			case ALL:
				if(userBean!=null){
					if (2 == step) {
						SendBroadcastUtils.sendUserInfoBroadcast(mActivity);

						// Drops the "app_event_pop" key from the "garnetro_data" preferences.
						SharedPreferencesUtils.remove("garnetro_data", "app_event_pop");

						EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
						profileDone = true;
					}
					loadUserInfo(true);

				}
				break;

			default:
				break;
		}
	}

	@Override
	public void updateUserInfoError(Throwable e, MultiUpdateUserInfoType type) {
		controlLoadingView(false);
		HandleErrorUtils.showSystemErrorByRetrofit(e, this);
	}

	@Override
	public void updateUserInfoHandleErrorInfo(String result, String errorInfo, MultiUpdateUserInfoType type) {
		controlLoadingView(false);
		handleErrorResult(result, errorInfo, this);
	}

	@Override
	public void saveAlbumSuccess(boolean s, String str, String str1) {

	}

	@Override
	public void savePhotoSortSucess(String picIds) {

	}

	@Override
	public void controlLoadingView(boolean bln) {
		if (loadingBar != null) {
			if (bln) {
				loadingBar.setVisibility(View.VISIBLE);
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (requestCode == 9163 && resultCode == RESULT_OK) {
			beginCrop(Crop.getOutputFileUri());
		} else if (requestCode == 9162 && resultCode == RESULT_OK) {
			beginCrop(result.getData());
		} else if (requestCode == 6709) {
			Crop.clearCacheFile();
			handleCrop(resultCode, result);
		}
	}

	public void beginCrop(Uri source) {
		// A timestamped file name gives each crop its own output file in the cache directory. The
		// crop is square and at most 1242 by 1242.
		File f = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
		Uri outputUri = Uri.fromFile(f);
		Crop.of(source, outputUri).withMaxSize(1242, 1242).asSquare().start(this);
	}

	/**
	 * A result code of 404 shows the crop error message. Any other result code that is not OK is
	 * ignored, and the previous avatar stays.
	 */
	public void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Uri fileUri = Crop.getOutput(result);
			// The Uri is turned into a file path, and setSpicPath stores it and refreshes the
			// preview.
			spicFilePath = MiPictureHelper.getPath(this, fileUri);
			setSpicPath(spicFilePath);
		} else if (resultCode == 404) {
			ToastUtils.showToast(Crop.getError(result).getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == boyIcon) {
			if (sexEditable) {
				sexValue = "1";
				updateSexView();
				return;
			} else {
				ToastUtils.showToast("性别不可修改哦");
			}
		} else if (v == girlIcon) {
			if (sexEditable) {
				sexValue = "2";
				updateSexView();
				return;
			} else {
				ToastUtils.showToast("性别不可修改哦");
			}
		} else if (v == birthdayLayout) {
			showBirthdayPicker();
			return;
		} else if (v == commitButton) {
			commit();
			return;
		} else if (v == avatarView) {
			showAvatarDialog();
			return;
		} else if (v == cityLayout) {
			presenter.showSelectCityDialog();
			return;
		}else if (v==skipText){
			finish();
		}
	}

	private void showAvatarDialog() {
		ChangeProFilePhotoDialog dialog = new ChangeProFilePhotoDialog(this);
		dialog.setOnChoiceAvatarClickListener(new ChangeProFilePhotoDialog.OnChoiceAvatarClickListener() {
			@Override
			public void clickCameraView() {
				openCamera();
			}

			@Override
			public void clickGalleryView() {
				openGallery();
			}
		});

		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!profileDone){
			logout();
		}
	}

	private void bindViews() {
		avatarView = (V6ImageView) findViewById(R.id.dv_user_spic);
		aliasEdit = (EditText) findViewById(R.id.et_user_alias);
		girlIcon = (ImageView) findViewById(R.id.iv_user_sex_girl);
		sexHintText = (TextView) findViewById(R.id.tv_select_sex_hint);
		commitButton = (TextView) findViewById(R.id.tv_improve_info_commit);
		transTitleText = (TextView) findViewById(R.id.tv_common_trans_title);
		loadingBar = (MyLoadingProrgessBar) findViewById(R.id.pb_loading);
		birthdayText = (TextView) findViewById(R.id.tv_edit_birthday);
		cityText = (TextView) findViewById(R.id.tv_edit_city);
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_improve_birthday);
		cityLayout =  (RelativeLayout) findViewById(R.id.rl_improve_city);

		boyIcon = (ImageView) findViewById(R.id.iv_user_sex_boy);
		girlIcon = (ImageView) findViewById(R.id.iv_user_sex_girl);
		nameSexContainer = (LinearLayout) findViewById(R.id.name_sex_container);
		otherInfoContainer = (RelativeLayout) findViewById(R.id.other_info_container);

		skipText = (TextView) findViewById(R.id.tv_skip);
		titleText = (TextView) findViewById(R.id.tv_title);
	}

	private void openGallery() {
        // Denial does nothing; a picked image comes back through onActivityResult.
        PermissionManager.checkExternalStoragePermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                Crop.pickImage(MultiPerfectInformationActivity.this);
            }

            @Override
            public void onDenied() {
            }

        });
	}


	private void openCamera() {
        PermissionManager.checkCameraPermission(this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                Crop.takePhoto(MultiPerfectInformationActivity.this);
            }

            @Override
            public void onDenied() {
            }
        });
	}

	private void setSpicPath(String spicFilePath) {
		this.spicFilePath = spicFilePath;
		avatarView.setImageURI("file://" + this.spicFilePath);
		// A new local avatar can satisfy the step-2 avatar check, so the button state is
		// recomputed.
		updateCommitState();
	}

	/**
	 * Needs a non-null userBean. When the bean has no picture, userSpic and the shown image stay
	 * as they were.
	 */
	private void showAvatar() {
		if (!TextUtils.isEmpty(userBean.getPicuser())) {
			this.userSpic = userBean.getPicuser();
			avatarView.setImageURI(this.userSpic);

		}
	}

	private void fillAlias() {
		if (!TextUtils.isEmpty(userBean.getAlias())) {
			aliasEdit.setText(userBean.getAlias());
		}
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int syear, int smonth, int sday) {
			year = syear;
			month = smonth;
			day = sday;
			birthday = TimeUtils.getShowBirthday(builder, year, (month + 1), day).toString();
			showBirthday(birthday);
			updateCommitState();
		}
	};

	/**
	 * Falls back to 2000-01-01 when no birthday is known or the string is shorter than 10
	 * characters. "1995-03-05" opens the picker at year 1995, month index 2, day 5. A non-numeric
	 * part throws, the exception is printed, and no dialog opens.
	 */
	private void showBirthdayPicker() {
		try {
			String birthday = this.birthday;
			if (TextUtils.isEmpty(birthday) || birthday.length() < 10) {
				birthday = "2000-01-01";
			}
			if (birthday != null) {
				year = Integer.valueOf(birthday.substring(0, 4));
				month = Integer.valueOf(birthday.substring(5, 7)) - 1;
				day = Integer.valueOf(birthday.substring(8, 10));
				new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The screen goes to step 2 only when alias, sex and birthday are all present and neither sex
	 * nor birthday is "0". Entering step 2 sends the same completion signals as a step-2 save, and
	 * loadUserInfo(false) only caches the fresh bean. This runs again with the reloaded bean after
	 * a step-1 save.
	 */
	private void initStepView() {
		if(userBean==null){
			return;
		}
		String alias = userBean.getAlias();
		String sex = userBean.getSex();
		String birthday = userBean.getBirthday();
		if(!TextUtils.isEmpty(alias)&&!TextUtils.isEmpty(sex)&&!"0".equals(sex)&&!"0".equals(birthday) &&!TextUtils.isEmpty(birthday)){
			titleText.setText("完善资料(2/2)");
			nameSexContainer.setVisibility(View.GONE);
			otherInfoContainer.setVisibility(View.VISIBLE);
			commitButton.setText("完成");
			// The greyed look is provisional, because updateCommitState at the end recomputes the
			// real state.
			commitButton.setClickable(false);
			commitButton.setBackground(getResources().getDrawable(R.drawable.shape_c9c9c9_radius_22dp));
			skipText.setVisibility(View.VISIBLE);
			step = 2;
			SendBroadcastUtils.sendUserInfoBroadcast(mActivity);

			SharedPreferencesUtils.remove("garnetro_data", "app_event_pop");
			EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
			profileDone = true;
			loadUserInfo(false);
		}else{
			nameSexContainer.setVisibility(View.VISIBLE);
			otherInfoContainer.setVisibility(View.GONE);
			titleText.setText("完善资料(1/2)");
			commitButton.setText("下一步");
			skipText.setVisibility(View.GONE);
			commitButton.setClickable(true);
			commitButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_bg));
			step = 1;
		}
		// Known values are filled in whichever step is shown, so step-1 fields are already set if
		// the user returns to them.
		fillAlias();
		showAvatar();
		showBirthday(userBean.getBirthday());
		if (!TextUtils.isEmpty(userBean.getCityName())){
			showCity(userBean.getCityName(), userBean.getArea(), userBean.getCity());
		}
		// A sex already on the server locks the choice and preselects its icon.
		if (!TextUtils.isEmpty(userBean.getSex())&&!"0".equals(userBean.getSex())){
			sexEditable = false;
			sexValue=userBean.getSex();
			updateSexView();
		}
		updateCommitState();
	}

	/**
	 * "1" selects the boy icon and "2" the girl icon; any other value clears both.
	 */
	private void updateSexView(){
		if(TextUtils.isEmpty(sexValue)){
			boyIcon.setSelected(false);
			girlIcon.setSelected(false);
		}else if("1".equals(sexValue)){
			boyIcon.setSelected(true);
			girlIcon.setSelected(false);
		}else if("2".equals(sexValue)){
			boyIcon.setSelected(false);
			girlIcon.setSelected(true);
		}else{
			boyIcon.setSelected(false);
			girlIcon.setSelected(false);
		}
	}

	private void showBirthday(String birthday) {
		// Without braces, the whole inner block runs only when birthdayText exists.
		if(birthdayText!=null)
		if (!TextUtils.isEmpty(birthday)) {
			// An empty value never overwrites a birthday that is already stored.
			this.birthday = birthday;
			birthdayText.setText(birthday);
			birthdayText.setTextColor(getResources().getColor(R.color.c222222));
		}
	}

	private void showCity(String cityName, String areaCode, String cityCode) {
		// The codes are stored even when the name is the placeholder and is not shown.
		this.areaCode = areaCode;
		this.cityCode = cityCode;
		// "你猜" is a placeholder city name and is not shown
		if (!TextUtils.isEmpty(cityName) && cityText != null && !"你猜".equals(cityName)) {
			cityText.setText(cityName);
			cityText.setTextColor(getResources().getColor(R.color.c222222));
		}
	}

	private void commit() {
			// Rapid repeated taps are dropped before any validation.
			if (FastDoubleClickUtil.isFastDoubleClick()) {
				return;
			}
        	if(1 == step){
				// getUserAlias trims, so a nickname made only of spaces is rejected.
				if (TextUtils.isEmpty(getUserAlias())) {
					ToastUtils.showToast("请输入昵称");
					return;
				}
				if (TextUtils.isEmpty(sexValue)||"0".equals(sexValue)) {
					ToastUtils.showToast("请选择性别");
					return;
				}
				if (TextUtils.isEmpty(birthday)) {
					ToastUtils.showToast("请选择生日");
					return;
				}
			}else if(2==step){
				if ((TextUtils.isEmpty(userSpic)&&TextUtils.isEmpty(spicFilePath))) {
					ToastUtils.showToast("请上传头像");
					return;
				}

				if(TextUtils.isEmpty(areaCode)||TextUtils.isEmpty(cityCode)||"0".equals(areaCode)||"0".equals(cityCode)){
					ToastUtils.showToast("请选择城市");
					return;
				}
			}


		// Both steps send the same ALL update; the getters supply empty strings for the fields
		// this screen does not collect.
		presenter.updateUserInfo(MultiUpdateUserInfoType.ALL);

	}

	private void loadUserInfo(final boolean isMutilRequestSuc) {
        // Fetches by UserInfoUtils.getLoginUID rather than the bean's uid. isMutilRequestSuc is
        // true after a save and false when the screen opens straight in step 2.
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {

            @Override
            public void onSucceed(MultiUserBean t) {
                    if(isMutilRequestSuc){
                        // In step 2 the fresh bean is cached and the screen closes. In step 1 the
                        // bean replaces userBean and initStepView rebuilds the screen, which
                        // should now qualify for step 2.
                        if (2 == step) {
                            UserInfoUtils.setMultiUserBean(t);
                            MultiPerfectInformationActivity.this.finish();
                        }else{
                            controlLoadingView(false);
                            userBean = t;
                            initStepView();
                        }
                    }else{
                        // When the screen opened in step 2, the result is only cached and the
                        // screen stays open.
                        UserInfoUtils.setMultiUserBean(t);
                    }

            }

            @Override
            public void error(Throwable throwable) {
                controlLoadingView(false);

                HandleErrorUtils.showSystemErrorByRetrofit(throwable, MultiPerfectInformationActivity.this);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                controlLoadingView(false);

                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, MultiPerfectInformationActivity.this);
            }
        }));

    }
}
