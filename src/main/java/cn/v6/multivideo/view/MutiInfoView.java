/*
 * Lets a user fill in a profile form (photo, sex, birthday, and area and city) and then uploads
 * it. Construction inflates the layout, finds the views, builds the two-level city picker and
 * starts fetching the area list. That response fills parallel name and id lists, which the picker
 * reads by index. The host must call setActivity before photo selection or upload, may seed the
 * form with notifyView, forwards activity results to onActicityResutl and calls requestNet to
 * validate and send. Every edit runs notifyInfoChanged, which tells the listener only when all
 * five fields are set; a finished upload ends in infoUploadSuccess.
 */
package cn.v6.multivideo.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiUserAreaListBean;
import cn.v6.multivideo.request.api.MultiAreaListApi;
import cn.v6.multivideo.utils.DatePickUtils;
import cn.v6.multivideo.utils.SelectPhotoUtils;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MutiInfoView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout rightLayout;
    private ImageView uploadButton;
    private V6ImageView manDisplayImage,femaleDisplayImage;
    private TextView birthdayText,cityText;
    private ImageView manButton,femaleButton;

    private Context context;
    /**
     * Shared by every birthday tap: a stored birthday that parses replaces its time, and otherwise
     * it keeps today or the last parsed date.
     */
    Calendar calendar = Calendar.getInstance();
    // 默认性别未选中
    private int sex = -1;
    /**
     * sex is 1 for the man button, 2 for the female button and -1 for none. sexSelected is true
     * exactly when sex is 1 or 2, and notifyInfoChanged reads it instead of sex.
     */
    private boolean sexSelected = false;
    /**
     * Starts false, so the sex buttons do nothing until notifyView sees a stored sex other than
     * "1" or "2". A stored sex therefore can never be changed here.
     */
    private boolean sexEditable;

    // 是否有图片
    boolean hasPicUser;
    /**
     * picPath is the local file of a newly picked photo; it is null until a pick and reset to
     * empty by onActicityResutl. birthday is the date string uploaded by requestNet. hasPicUser,
     * set by notifyView, lets a stored picture stand in for an empty picPath.
     */
    private String picPath,birthday;

    // 城市选择框
    private OptionsPickerView cityPicker;
    /**
     * Only its size is read afterwards; it decides whether showCityPicker opens the picker or
     * fetches again.
     */
    List<MultiUserAreaListBean> areaList = new ArrayList<>();
    /**
     * Top-level area names and ids, index-aligned with each other and with the server list:
     * position i of each describes area i.
     */
    List<String> cityNames,cityIds;
    /**
     * One inner list per area with its cities' names or ids, so cityNameLists.get(i).get(j) and
     * cityIdLists.get(i).get(j) describe the same city of area i.
     */
    List<List<String>> cityNameLists, cityIdLists;

    // 所有数据填写完毕回调
    public interface OnMutiInfoViewListener {
        /**
         * Called from notifyInfoChanged after any change that leaves all five fields filled, so it
         * can fire many times.
         */
        void infoChannged();
        /**
         * Called once the upload has succeeded and the follow-up profile fetch has returned,
         * whatever its result.
         */
        void infoUploadSuccess();
    }
    private OnMutiInfoViewListener listener;

    // 选择城市Id (网络)
    private String selectedAreaName;
    private String selectedCityName;
    /**
     * The ids start null and are set by the city picker or by notifyView. requestNet treats empty
     * or "0" as not chosen.
     */
    private String selectedAreaId;
    private String selectedCityId;
    /**
     * Static drawable paths resolved in initViews and shown by setDefaultImages whenever no photo
     * applies.
     */
    String femaleDefaultPath;
    String maleDefaultPath;
    /**
     * Created on the first upload tap; picPath can only be set through its callback, so
     * requestNet's size check never runs before it exists.
     */
    SelectPhotoUtils selectPhotoUtils;
    /**
     * Every constructor funnels into the three-argument one, which creates the lists before init.
     */
    public MutiInfoView(Context context) {
        this(context,null);
    }

    /**
     * Requests the area tree with the stored encpass. Both failure callbacks do nothing, so
     * areaList stays empty and the next city tap calls this again.
     */
    private void getAreaList() {
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiAreaListApi.class)
                .getMultiAreaList("videoLove-api-areaList.php", baseParams)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<List<MultiUserAreaListBean>>() {
                    @Override
                    public void onSucceed(List<MultiUserAreaListBean> content) {
                        LogUtils.e("张三", "城市 content:" + content.size());
                        setCityListData(content);
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }

    /**
     * Copies the response into areaList and appends to the flat lists. Each area's inner lists are
     * registered before the null check, so an area without includes still gets an empty entry and
     * the indices stay aligned. For example, area A with cities a1 and a2 plus area B without
     * includes gives cityNames [A, B] and cityNameLists [[a1, a2], []].
     */
    private void setCityListData(List<MultiUserAreaListBean> content) {
        areaList.clear();
        areaList.addAll(content);
        for (int i = 0; i < content.size(); i++) {
            String areaName = content.get(i).getArea_name();
            String areaId = content.get(i).getArea_id();
            cityNames.add(areaName);
            cityIds.add(areaId);
            // These locals shadow the fields of the same name. They are this area's inner lists,
            // added to the outer lists first and filled by the loop below.
            List<String> cityNames = new ArrayList<>();
            List<String> cityIds = new ArrayList<>();
            cityNameLists.add(cityNames);
            cityIdLists.add(cityIds);
            if (content.get(i) == null || content.get(i).getIncludes() == null) {
                continue;
            }
            for (int j = 0; j < content.get(i).getIncludes().size(); j++) {
                String cityName = ((MultiUserAreaListBean.IncludesBean) content.get(i).getIncludes().get(j)).getArea_name();
                String cityId = ((MultiUserAreaListBean.IncludesBean) content.get(i).getIncludes().get(j)).getArea_id();
                cityNames.add(cityName);
                cityIds.add(cityId);
            }
        }
        // Only from here does the picker have options; before this, showCityPicker never shows it
        // because areaList is empty.
        cityPicker.setPicker(this.cityNames, cityNameLists);
    }
    public MutiInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * A null or empty name leaves the current text in place.
     */
    private void setCityUI(String cityName) {
        if (cityText != null && !TextUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
        }
    }

    /**
     * Builds the city picker as a dialog. It must exist before the area response arrives, because
     * setCityListData calls setPicker on it.
     */
    public void initTimePicker() {
        // 城市选择器
        cityPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            // options1 indexes the area and options2 the city inside it. Both ids are stored, but
            // only the area name is shown in cityText, and then the completion check runs.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 >= 0 || options1 < areaList.size()) {
                    selectedAreaName = cityNames.get(options1);
                    selectedAreaId = cityIds.get(options1);
                }

                // The city is taken only when options2 falls inside that area's list; otherwise
                // the previously selected city name and id stay.
                if (cityIdLists.get(options1) != null && cityNameLists.get(options1) != null
                        && options2 >= 0 && options2 < cityNameLists.get(options1).size()) {
                    selectedCityName = cityNameLists.get(options1).get(options2);
                    selectedCityId = cityIdLists.get(options1).get(options2);
                }
                setCityUI(selectedAreaName);
                notifyInfoChanged();
            }
        }).isDialog(true).setTitleText("选择城市").build();
    }

    /**
     * Once areas are loaded this just opens the picker. Otherwise it starts another fetch and
     * shows a loading toast, so the user has to tap again after the data arrives.
     */
    private void showCityPicker() {
        if (areaList != null && areaList.size() > 0) {
            if (cityPicker != null) {
                cityPicker.show();
            }
        } else {
            getAreaList();
            ToastUtils.showToast("正在获取数据");
        }
    }
    /**
     * The lists are created before init because init starts the fetch whose callback appends to
     * them.
     */
    public MutiInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cityNames = new ArrayList<>();
        cityIds = new ArrayList<>();
        cityNameLists = new ArrayList<>();
        cityIdLists = new ArrayList<>();
        init(context);
    }

    private void bindClickListeners() {
        uploadButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }

    /**
     * Finds the child views, then draws the initial sex state before wiring the click listeners
     * and loading the default images. With sex -1, neither button is selected and the male image
     * shows.
     */
    private void initViews() {
        uploadButton = findViewById(R.id.muti_upload);
        manDisplayImage = findViewById(R.id.muti_info_man_display);
        femaleDisplayImage = findViewById(R.id.muti_info_female_display);
        manButton = findViewById(R.id.muti_info_man);
        femaleButton = findViewById(R.id.muti_info_female);
        birthdayText =  findViewById(R.id.muti_info_date);
        cityText = findViewById(R.id.muti_info_city);
        rightLayout = findViewById(R.id.muti_info_right);
        // This runs before setListener can be called, so the notifyInfoChanged inside it returns
        // at once.
        updateSexView();
        bindClickListeners();

        femaleDefaultPath = UrlUtils.getStaticDrawablePath(context.getResources().getString(R.string.multi_static_female));
        maleDefaultPath = UrlUtils.getStaticDrawablePath(context.getResources().getString(R.string.multi_static_male));
        setDefaultImages();
    }

    /**
     * 图片、生日、性别、地区和城市都已填写时回调
     */
    private void notifyInfoChanged() {
        // A listener set later gets no call for fields that were already filled until the next
        // change.
        if(listener == null) {
            return;
        }
        // A photo counts as present if one was picked or the stored profile has one. Area and city
        // need non-empty ids, but "0" passes here even though requestNet rejects it.
        if((TextUtils.isEmpty(picPath) && !hasPicUser)||  TextUtils.isEmpty(birthday) || !sexSelected
                || TextUtils.isEmpty(selectedAreaId)  ||  TextUtils.isEmpty(selectedCityId)) {
            return;
        }

        listener.infoChannged();
    }

    /**
     * Shows the static drawables; a picked photo or a stored picuser later replaces them.
     */
    private void setDefaultImages() {
        manDisplayImage.setImageURI(maleDefaultPath);
        femaleDisplayImage.setImageURI(femaleDefaultPath);

    }

    // 更新性別
    private void updateSexView() {
        // sex -1 selects neither button, and the male image shows for every value except 2.
        manButton.setSelected(sex == 1);
        femaleButton.setSelected(sex  == 2);

        manDisplayImage.setVisibility(sex == 2 ? GONE : VISIBLE);
        femaleDisplayImage.setVisibility(sex == 2 ? VISIBLE: GONE);
        femaleDisplayImage.setOnClickListener(this);
        manDisplayImage.setOnClickListener(this);
        notifyInfoChanged();
    }


    // 通过当前信息更新View
    public void notifyView(MultiUserBean multiUserBean) {
        // Fills the form from a stored profile. Sex "1" or "2" is applied and locks the sex
        // buttons; any other value clears the choice and unlocks them.
        if(multiUserBean == null) {
            return;
        }
        hasPicUser = !TextUtils.isEmpty(multiUserBean.getPicuser());
        if("1".equals(multiUserBean.getSex())) {
            sex = 1;
            sexSelected = true;
            sexEditable = false;
        } else if ("2".equals(multiUserBean.getSex())) {
            sex = 2;
            sexSelected = true;
            sexEditable = false;
        } else {
            sex = -1;
            sexSelected = false;
            sexEditable = true;
        }
        updateSexView();

        // 设置地区省市ID
        selectedAreaId = multiUserBean.getArea();
        // Ids are taken as stored, possibly empty or "0", and those still fail requestNet's city
        // check.
        selectedCityId = multiUserBean.getCity();
        // 设置城市名字
        setCityUI(multiUserBean.getCityName());
        // Both images get the stored picture; updateSexView has already decided which one is
        // visible.
        ViewDataUtils.setDataSimpleDrawView(femaleDisplayImage, multiUserBean.getPicuser());
        ViewDataUtils.setDataSimpleDrawView(manDisplayImage, multiUserBean.getPicuser());

        // "0" marks a missing birthday and leaves the field and the birthday state as they were.
        if (!"0".equals(multiUserBean.getBirthday())) {
            ViewDataUtils.setDataTextView(birthdayText, multiUserBean.getBirthday());
            birthday = multiUserBean.getBirthday();
        }
    }

    /**
     * Request code 100 is handled here and never passed on. A non-empty "picPath" extra clears the
     * picked photo and restores the default images, so a stored picture or a new pick is needed
     * again. Every other code goes to selectPhotoUtils, which delivers the file through the
     * resultFilePath callback set in onClick.
     */
    public void onActicityResutl(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            if (!TextUtils.isEmpty(data.getStringExtra("picPath"))) {
                picPath = "";
                setDefaultImages();
            }
            return;
        }

        if (selectPhotoUtils != null) {
            selectPhotoUtils.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.muti_upload) {
            if (selectPhotoUtils == null) {
                selectPhotoUtils = new SelectPhotoUtils();
            }
            // activity must already be set through setActivity. 480 is the same edge length that
            // requestNet later enforces on the chosen file.
            selectPhotoUtils.startSelectPhoto(activity, 480, new SelectPhotoUtils.SelectPhotoListener() {

                @Override
                public void resultFilePath(String filePath) {
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }

                    if (!filePath.equals(picPath)) {
                        picPath = filePath;
                        femaleDisplayImage.setImageURI("file://" + picPath);
                        manDisplayImage.setImageURI("file://" + picPath);
                        notifyInfoChanged();
                    }
                }
            });
        } else if (id == R.id.muti_info_man) {// 男
            // Ignored while the sex is locked, that is, after notifyView found a stored sex or
            // before notifyView has run.
            if(sexEditable) {
                sex = 1;
                sexSelected = true;
                updateSexView();
            }

        } else if (id == R.id.muti_info_female) {    // 女
            if(sexEditable) {
                sex = 2;
                sexSelected = true;
                updateSexView();
            }

        } else if (id == R.id.muti_info_date) {
            if (!TextUtils.isEmpty(birthday)) {
                Date date = DatePickUtils.stirngTimeToDate(birthday);
                if (date != null) { calendar.setTime(date); }
            }
            // The picker opens 18 years before the calendar's date. With no birthday yet, it opens
            // at today's month and day in the year 18 years back. Months come from Calendar and
            // stay zero-based.
            int min = 18;
            showDatePicker(this.calendar.get(Calendar.YEAR) - min, this.calendar.get(Calendar.MONTH),
                    this.calendar.get(Calendar.DAY_OF_MONTH));
        } else if (id == R.id.muti_info_city) {
            showCityPicker();
        }

    }

    ImprovedProgressDialog progressDialog;
    MultiUserInfoRequest userInfoRequest;
    private Activity activity;

    /**
     * Releases the photo helper and the upload request, if either was created.
     */
    public void onDestroy() {
        if (selectPhotoUtils != null) {
            selectPhotoUtils.onDestory();
        }
        if (userInfoRequest != null) {
            userInfoRequest.onDestory();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: image size when a
     * photo was picked, then sex, photo presence, area and city (empty or "0" counts as missing),
     * and birthday. The upload then copies the unedited profile fields from the stored user bean
     * and adds the edited ones.
     */
    public void requestNet() {
        if (userInfoRequest == null) {
            userInfoRequest = new MultiUserInfoRequest();
        }

        // 如果选择了图片
        if (!TextUtils.isEmpty(picPath)){
            // Index 0 is compared as width and 1 as height; either one below 480 rejects the photo
            // before any other check.
            int[] imageWidthHeight = selectPhotoUtils.getImageWidthHeight(picPath);
            if (imageWidthHeight[0] < 480 || imageWidthHeight[1] < 480) {
                ToastUtils.showToast("上传头像尺寸太小,请裁剪的图片宽高大于480像素");
                return;
            }
        }

        if (sex == -1) {
            ToastUtils.showToast("请选择性别");
            return;
        }

        // 没有更新usericon picPath为空
        if (!hasPicUser && TextUtils.isEmpty(picPath)) {
            ToastUtils.showToast("请选择图片");
            return;
        }

        // 地区信息
        if (TextUtils.isEmpty(selectedAreaId) || TextUtils.isEmpty(selectedCityId) || "0".equals(selectedAreaId) || "0".equals(selectedCityId)) {
            ToastUtils.showToast("请选择城市");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }
        // Without a stored user bean there is nothing to copy the other fields from, so nothing is
        // sent.
        MultiUserBean userInfo = UserInfoUtils.getMultiUserBean();
        if (userInfo != null) {
            MultiUploadUserInfoBean uploadUserInfoBean = new MultiUploadUserInfoBean();
            uploadUserInfoBean.setAlias(UserInfoUtils.getMultiUserBean().getAlias());
            uploadUserInfoBean.setBirthday(birthday);
            uploadUserInfoBean.setArea(selectedAreaId);
            uploadUserInfoBean.setCity(selectedCityId);
            uploadUserInfoBean.setDeclaration(UserInfoUtils.getMultiUserBean().getDeclaration());
            uploadUserInfoBean.setEducation(UserInfoUtils.getMultiUserBean().getEducation());
            uploadUserInfoBean.setHeight(UserInfoUtils.getMultiUserBean().getHeight());
            uploadUserInfoBean.setIncome(UserInfoUtils.getMultiUserBean().getIncome());
            uploadUserInfoBean.setLogiuid(UserInfoUtils.getLoginUID());
            uploadUserInfoBean.setMarriage(UserInfoUtils.getMultiUserBean().getMarriage());
            uploadUserInfoBean.setWork(UserInfoUtils.getMultiUserBean().getWork());
            // Carries the local file path, which is null or empty when no new photo was picked and
            // the stored picture stands.
            uploadUserInfoBean.setPostData(picPath);
            uploadUserInfoBean.setSex(String.valueOf(sex));
            // Dismissed on upload failure, or in updateMultiUserBean once the profile refresh
            // returns.
            showProgressDialog();
            userInfoRequest.updateMutilInfo(uploadUserInfoBean, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String content) {
                    // The dialog stays open here; it is closed only once the profile fetch in
                    // updateMultiUserBean returns.
                    updateMultiUserBean();
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    dismissProgressDialog();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                    dismissProgressDialog();
                }
            }));
        } else {
            ToastUtils.showToast("获取数据失败，请稍后再试");
        }
    }

    /**
     * Returns quietly without an activity or while it is finishing. A new dialog is shown when it
     * is created, and the second check then finds it showing, so show runs once either way.
     */
    private void showProgressDialog() {
        if(activity == null || activity.isFinishing()){
            return;
        }
        if (progressDialog == null ) {
            progressDialog = new ImprovedProgressDialog(activity, "");
            progressDialog.show();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Order matters: the views must exist before initTimePicker, and the picker must exist before
     * the area response reaches setCityListData.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Inflates into this view itself, so findViewById in initViews finds the layout's
        // children.
        inflate(context,  R.layout.multi_info_view,this);
        initViews();
        initTimePicker();
        getAreaList();
    }

    public void setListener(OnMutiInfoViewListener listener) {
        this.listener = listener;
    }
    /**
     * 更新用户数据
     */
    public void updateMultiUserBean() {
        // Fetches the logged-in user's profile again and stores it when the body is non-null.
        // Every outcome, including failure, ends in onUploadFinished, because the upload itself
        // has already succeeded.
        MultiUserInfoRequest multiUserInfoRequest = new MultiUserInfoRequest();

        multiUserInfoRequest.getMutilInfo(UserInfoUtils.getLoginUID(),new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean content) {
                if (content != null) {
                    UserInfoUtils.setMultiUserBean(content);
                }
                onUploadFinished();
            }

            @Override
            public void error(Throwable e) {
                onUploadFinished();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                onUploadFinished();
            }
        }));
    }

    // The upload has succeeded; the profile refresh has returned, whether or not it succeeded.
    private void onUploadFinished() {
        ToastUtils.showToast("上传成功");
        dismissProgressDialog();
        if(listener != null) {
            listener.infoUploadSuccess();
        }
    }

    /**
     * Only the left padding of the right-hand column changes: 20dp in photo mode and 5dp
     * otherwise.
     */
    public void setMode(boolean isPhotoMode) {
        if(rightLayout == null) {
            return;
        }
        if(isPhotoMode) {
            rightLayout.setPadding(DensityUtil.dip2px(20),0,0,0);
            return;
        }
        rightLayout.setPadding(DensityUtil.dip2px(5),0,0,0);
    }

    private void showDatePicker(int pyear, int pmonth, int pday) {
        LogUtils.i("MutiInfoView", "pyear=" + pyear + "pmonth = "+ pmonth + "pday=" + pday);
        DatePickUtils.showDatePickDialog(context, 3,
                 new DatePickerDialog.OnDateSetListener() {

                     /**
                      *
                      * @param view
                      *            picker
                      * @param year
                      *            年
                      * @param month
                      *            月
                      * @param dayOfMonth
                      *            日
                      */
                     @Override
                     public void onDateSet(DatePicker view, int year, int month,
                                           int dayOfMonth) {
                         LogUtils.i("MutiInfoView", "year=" + year + "month = "+ month + "dayOfMonth=" + dayOfMonth);
                         // This string is what requestNet uploads and what stirngTimeToDate parses
                         // on the next tap. An unchanged date triggers nothing.
                         String stringDate = DatePickUtils.yearMonthDayToString(
                                 year, month, dayOfMonth);

                         if (!stringDate.equals(birthday)) {
                             birthday = stringDate;
                             birthdayText.setText(birthday);
                             notifyInfoChanged();
                         }
                     }
                 }, pyear, pmonth, pday);

    }
}
