/*
 * Presenter behind a profile editing screen. It builds option pickers for city and district,
 * education, marriage, income, work and height, and at construction fetches their option lists
 * from the server, so each successful reply fills the backing lists and reloads the matching
 * picker. Each pick is forwarded to a view callback. The show*Dialog methods open a picker only
 * once its data has arrived, and otherwise request the data again. It also adds or deletes album
 * photos, posts photo order as JSON, uploads a head picture through an engine whose result is
 * saved as an album entry, and submits profile fields read from the view through one shared
 * observer tagged with the last update type.
 */
package cn.v6.multivideo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;
import cn.v6.multivideo.bean.MultiUserAreaListBean;
import cn.v6.multivideo.bean.MultiUserInfoSettingBean;
import cn.v6.multivideo.bean.PhotoSortBean;
import cn.v6.multivideo.interfaces.MultiUpdateUserInfoInterface;
import cn.v6.multivideo.request.api.MultiAreaListApi;
import cn.v6.multivideo.request.api.MultiUserInfoSettingApi;
import cn.v6.multivideo.request.api.UpdateUserInfoApi;
import cn.v6.multivideo.utils.SelectPhotoUtils;
import cn.v6.garnetro.engine.UploadHeadPortraitEngine;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view is held for the presenter's whole life. Network callbacks check it for null before use,
 * but updateUserInfo, uploadSpic and the upload engine callbacks call it directly, so it must be
 * set whenever those run.
 */
public class MultiUpdateUserInfoPresenterImpl implements MultiUpdateUserInfoInterface.IMultiUpdateUserInfoPresenter {
    /**
     * Created once in initCallbacks. Its resultInfo callback chains a finished upload into
     * saveAlbum.
     */
    private UploadHeadPortraitEngine uploadEngine;

    private MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView view;

    /**
     * Created lazily on the first updateUserInfo call and used only to read the chosen picture's
     * dimensions.
     */
    private SelectPhotoUtils selectPhotoUtils;

    /**
     * Created lazily on the first updateUserInfo call and reused for every later submission.
     */
    private MultiUserInfoRequest userInfoRequest;
    /**
     * Holds the last non-null settings reply; the individual option lists below are copied out of
     * it.
     */
    private MultiUserInfoSettingBean settingBean;
    /**
     * One observer shared by every updateUserInfo submission. Its callbacks report whatever
     * updateType holds when the reply arrives.
     */
    private ObserverCancelableImpl updateInfoObserver;
    /**
     * Written at the start of each updateUserInfo call and read by the observer callbacks. If two
     * submissions overlap, both replies are tagged with the later type.
     */
    private MultiUpdateUserInfoType updateType;

    // Current city picker selection
    private String cityId, cityName, districtId, districtName;
    /**
     * The raw city reply. A non-empty list is what showSelectCityDialog treats as "city picker
     * ready".
     */
    List<MultiUserAreaListBean> areaList = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    /**
     * Kept parallel to cityNames: index i in both refers to the same city.
     */
    List<String> cityIds = new ArrayList<>();

    /**
     * Entry i always exists for city i, and is an empty list when that city has no includes, so
     * picker column indices line up with cityNames.
     */
    List<List<String>> districtNames = new ArrayList<>();// district names per city
    List<List<String>> districtIds = new ArrayList<>();// district ids per city


    /**
     * A two-column picker: cities in the first column, and the districts of the chosen city in the
     * second.
     */
    private OptionsPickerView cityPicker;

    // Option lists loaded from the server settings
    List<MultiUserInfoSettingBean.EducationListBean> educationList;
    /**
     * These stay null until the first successful settings reply; the show*Dialog methods check
     * them before opening a picker.
     */
    List<MultiUserInfoSettingBean.MarriageListBean> marriageList;
    List<MultiUserInfoSettingBean.IncomeListBean> incomeList;
    List<MultiUserInfoSettingBean.WorkListBean> workList;

    /**
     * Display names are rebuilt from the option lists in the same order, so a picker index maps
     * straight back into the matching list.
     */
    List<String> educationNames = new ArrayList<>();
    List<String> marriageNames = new ArrayList<>();
    List<String> incomeNames = new ArrayList<>();
    List<String> workNames = new ArrayList<>();
    /**
     * Filled only from the height range in the settings reply. Each entry is a decimal string.
     */
    List<String> heightNames = new ArrayList<>();

    private OptionsPickerView educationPicker;
    private OptionsPickerView marriagePicker;
    private OptionsPickerView heightPicker;
    private OptionsPickerView incomePicker;
    private OptionsPickerView workPicker;



    /**
     * Order matters: the pickers are built first, so the async replies started by loadInitialData
     * can call setPicker on them, and populateCities does so without a null check.
     */
    public MultiUpdateUserInfoPresenterImpl(Context context, MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView view) {
        this.view = view;
        initTimePicker(context);
        loadInitialData();
        initCallbacks();
    }



    /**
     * Builds all six pickers with fixed titles. They start with no options until a populate method
     * calls setPicker.
     */
    public void initTimePicker(Context context) {
        cityPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each lookup is bounds-checked on its own, so a field whose list is too short
                // keeps its previous value. For example, with options1 = 2 and only two district
                // lists, districtName and districtId stay unchanged while the city fields update.
                if (options1 >= 0 && options2 >= 0) {
                    if (options1 < cityNames.size()) {
                        cityName = cityNames.get(options1);
                    }
                    if (options1 < cityIds.size()){
                        cityId = cityIds.get(options1);
                    }
                    if (options1<districtNames.size() && districtNames.get(options1)!=null && options2 < districtNames.get(options1).size()){
                        districtName = districtNames.get(options1).get(options2);
                    }
                    if (options1<districtIds.size() && districtIds.get(options1) !=null && options2 < districtIds.get(options1).size()){
                        districtId = districtIds.get(options1).get(options2);
                    }
                    // The view gets the city name plus the city and district ids; districtName is
                    // stored but not passed on.
                    String city = cityName;
                    if (null != view) {
                        view.onSelectCity(city,cityId,districtId);
                    }
                }
            }
        }).setTitleText("\u9009\u62e9\u57ce\u5e02").build();

        educationPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The index is checked against educationList rather than educationNames. The two
                // have the same length because the names are built from the list.
                if (options1 >= 0 && options1 < educationList.size()) {
                    if (null != view) {
                        view.onSelectEducation(educationList.get(options1).getEducationId(),educationList.get(options1).getEducationName());
                    }
                }
            }
        }).setTitleText("\u9009\u62e9\u5b66\u5386").build();

        marriagePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 >= 0 && options1 < marriageList.size()) {
                    if (null != view) {
                        view.onSelectMarriageUI(marriageList.get(options1).getMarriageId(),marriageList.get(options1).getMarriageName());
                    }
                }
            }
        }).setTitleText("\u5a5a\u59fb\u72b6\u51b5").build();

        incomePicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 >= 0 && options1 < incomeList.size()) {
                    if (null != view) {
                        view.onSelectIncome(incomeList.get(options1).getIncomeId(),incomeList.get(options1).getIncomeName());
                    }
                }
            }
        }).setTitleText("\u6708\u6536\u5165").build();


        workPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 >= 0 && options1 < workList.size()) {
                    if (null != view) {
                        view.onSelectWork(workList.get(options1).getWorkId(),workList.get(options1).getWorkName());
                    }
                }
            }
        }).setTitleText("\u9009\u62e9\u5de5\u4f5c").build();


        heightPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Height is passed on as the picked string itself, such as "160", not as an id.
                if (options1 >= 0 && options1 < heightNames.size()) {
                    if (null != view) {
                        view.onSelectHeight(heightNames.get(options1));
                    }
                }
            }
        }).setTitleText("\u9009\u62e9\u8eab\u9ad8").build();
    }



    @Override
    public void loadUserProfileFromNet(String uid) {
        MultiUserInfoRequest request = new MultiUserInfoRequest();
        final String loginUID = UserInfoUtils.getLoginUID();
        ObserverCancelableImpl observable = new ObserverCancelableImpl(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean result) {
                if (null != view) {
                    view.setUserProfile(result);
                }
            }

            @Override
            public void error(Throwable e) {
                showException(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (null != view) {
                    view.handleErrorInfo(code,msg);
                }
            }
        });

        request.getMutilInfo(loginUID, observable);
    }

    @Override
    public void saveAlbum(final boolean isAdd, final String uri, String id) {
        if(null != view){
            view.controlLoadingView(true);
        }
        final String action = isAdd ? "add" : "delete";
        HashMap<String, String> params = HttpParamUtils.getBaseParamMap();
        params.put("encpass", Provider.readEncpass());
        params.put("photo", uri);
        params.put("id", TextUtils.isEmpty(id)?"":id);
        params.put("act", action);
        String POST_IMG_SAVE = "videoLove-saveAlbum.php";
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", POST_IMG_SAVE);
        UpdateUserInfoApi api = RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(UpdateUserInfoApi.class);
        api.updateUserSpic(pathMap, params)
           .compose(RxSchedulersUtil.rxSchedulerToMain())
           .subscribe(new ObserverCancelableImpl(new RetrofitCallBack<MultiSavePhotoSuccessBean>() {

                @Override
                public void onSucceed(MultiSavePhotoSuccessBean result) {
                    // The loading view is hidden here only when both the view and the result are
                    // non-null.
                    if(null != view && null != result){
                        view.controlLoadingView(false);
                        String id = result.getId();
                        result.getMsg();
                        view.saveAlbumSuccess(isAdd,uri, id);
                    }
                }

                @Override
                public void error(Throwable e) {
                    showException(e);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    if (null != view) {
                        view.handleErrorInfo(code,msg);
                    }
                }
            }));

    }

    @Override
    public void savePhotoSort(List<MultiUserBean.Covers> mImageList) {
        List<PhotoSortBean> photoSortList = new ArrayList<>();
        photoSortList.clear();
        if (mImageList != null) {
            for (int i = 0; i < mImageList.size(); i++) {
                PhotoSortBean photoSortBean = new PhotoSortBean();
                photoSortBean.setId(mImageList.get(i).getId());
                photoSortBean.setSort(String.valueOf(i + 1));
                photoSortList.add(photoSortBean);
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(photoSortList);
        LogUtils.e("SampleDev","\u56fe\u7247\u6392\u5e8f\uff1a"+json);
        if(null != view){
            view.controlLoadingView(true);
        }

        // The order is sent as a single "sortArr" form field holding the whole JSON string.
        HashMap<String, String> map = HttpParamUtils.getBaseParamMap();
        map.put("encpass", Provider.readEncpass());
        map.put("sortArr",json);

        String albumSortPath = "videoLove-albumSort.php";
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", albumSortPath);
        UpdateUserInfoApi api = RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(UpdateUserInfoApi.class);
        api.albumSort(pathMap, map).compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // The raw response string is handed to the view unparsed.
                        if (null != view) {
                            view.controlLoadingView(false);
                            view.savePhotoSortSucess(result);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        showException(e);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        if (null != view) {
                            view.handleErrorInfo(code,msg);
                        }
                    }
                }));
    }

    @Override
    public void showHeightDialog() {
        // Heights can be empty even after a successful reply, for example when the range has max ≤
        // min. Each tap then refetches the settings again.
        if (heightNames!=null && heightNames.size() > 0){
            if (heightPicker != null) {
                heightPicker.show();
            }
        }else{
            loadSettingInfo();
            showFetchingToast();
        }
    }

    @Override
    public void showIncomeDialog() {
        if (incomeList!=null && incomeList.size() > 0){
            if (incomePicker != null) {
                incomePicker.show();
            }
        }else{
            loadSettingInfo();
            showFetchingToast();
        }
    }

    @Override
    public void showMarriageDialog() {
        if (marriageList !=null && marriageList.size() > 0){
            if (marriagePicker!=null) {
                marriagePicker.show();
            }
        }else{
            loadSettingInfo();
            showFetchingToast();
        }
    }

    @Override
    public void showSelectCityDialog() {
        // Cities come from a separate request, so this one calls loadAreaList and shows its own
        // toast instead of the shared one.
        if (areaList !=null && areaList.size() > 0){
            if (cityPicker!=null) {
                cityPicker.show();
            }
        }else{
            loadAreaList();
            ToastUtils.showToast("\u6b63\u5728\u83b7\u53d6\u57ce\u5e02\u5217\u8868\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }
    }

    @Override
    public void showSelectEducationDialog() {
        if (educationList!=null && educationList.size() > 0){
            if (educationPicker!=null) {
                educationPicker.show();
            }
        }else{
            loadSettingInfo();
            showFetchingToast();
        }
    }

    @Override
    public void showWorkDialog() {
        if (workList!=null && workList.size() > 0){
            if (workPicker!=null) {
                workPicker.show();
            }
        }else{
            loadSettingInfo();
            showFetchingToast();
        }

    }

    @Override
    public void updateUserInfo(MultiUpdateUserInfoType type) {
        if(null == userInfoRequest){
            userInfoRequest = new MultiUserInfoRequest();
        }
        if(null == selectPhotoUtils){
            selectPhotoUtils = new SelectPhotoUtils();
        }
        // Set before validation, so even a rejected SPIC attempt changes the type that the next
        // observer reply reports.
        this.updateType = type;

        MultiUploadUserInfoBean info = new MultiUploadUserInfoBean();

        info.setAlias(view.getUserAlias());
        info.setBirthday(view.getBirthday());
        info.setArea(view.getArea());
        info.setCity(view.getCity());
        info.setDeclaration(view.getDeclaration());
        info.setEducation(view.getEducation());
        info.setHeight(view.getHeight());
        info.setIncome(view.getiIncome());
        info.setLogiuid(view.getLoginUid());
        info.setMarriage(view.getMarriage());
        info.setWork(view.getWork());
        info.setSex(view.getUserSex());
        info.setBirthday(view.getBirthday());

        if(type == MultiUpdateUserInfoType.SPIC){
            if(!TextUtils.isEmpty(view.getSpicFilePath())){
                // Both returned dimensions must reach 480; if either falls short, only a toast is
                // shown and loading is never turned on.
                int[] temp = selectPhotoUtils.getImageWidthHeight(view.getSpicFilePath());
                if(temp[0]<480||temp[1]<480){
                    ToastUtils.showToast("\u4e0a\u4f20\u5934\u50cf\u5c3a\u5bf8\u592a\u5c0f,\u8bf7\u88c1\u526a\u7684\u56fe\u7247\u5bbd\u9ad8\u5927\u4e8e480\u50cf\u7d20");
                }else{
                    info.setPostData(view.getSpicFilePath());
                    view.controlLoadingView(true);
                    userInfoRequest.updateMutilInfo(info,updateInfoObserver);
                }
            }else{
                ToastUtils.showToast("\u8bf7\u9009\u62e9\u56fe\u7247");
            }
        }else if(type==MultiUpdateUserInfoType.ALL){
            if(!TextUtils.isEmpty(view.getSpicFilePath())){
                int[] temp = selectPhotoUtils.getImageWidthHeight(view.getSpicFilePath());
                if(temp[0]<480||temp[1]<480){
                    ToastUtils.showToast("\u4e0a\u4f20\u5934\u50cf\u5c3a\u5bf8\u592a\u5c0f,\u8bf7\u88c1\u526a\u7684\u56fe\u7247\u5bbd\u9ad8\u5927\u4e8e480\u50cf\u7d20");
                    return;
                }else{
                    info.setPostData(view.getSpicFilePath());
                }
            }else{
                // With no picture chosen, ALL still submits the text fields, with an empty
                // postData.
                info.setPostData("");
            }
            view.controlLoadingView(true);
            userInfoRequest.updateMutilInfo(info,updateInfoObserver);
        }else{
            // Any type other than SPIC or ALL ignores the chosen picture entirely.
            info.setPostData("");
            view.controlLoadingView(true);
            userInfoRequest.updateMutilInfo(info,updateInfoObserver);
        }
    }



    @Override
    public void uploadSpic(String picUrl, String smallUrl) {
        view.controlLoadingView(true);
        uploadEngine.sendPic(picUrl, Provider.readEncpass(),UserInfoUtils.getLoginUID());
    }

    /**
     * Called only from the constructor. The engine is guarded so it is built once, while the
     * update observer is created on every call.
     */
    private void initCallbacks() {
        if(null == uploadEngine) {
            uploadEngine = new UploadHeadPortraitEngine(
                    new UploadHeadPortraitEngine.CallBack() {

                        @Override
                        public void error(int type) {
                            // Engine failures carry an int code, which showErrorCode passes on
                            // after hiding the loading view.
                            showErrorCode(type);

                        }

                        @Override
                        public void errorString(String id, String msg) {
                            view.handleErrorInfo(id, msg);
                        }

                        @Override
                        public void resultInfo(String spic, String smallSpic) {
                            // Loading is hidden here, but saveAlbum turns it straight back on
                            // until the album save completes. The small picture URL is what
                            // becomes the album entry, with an empty id.
                            view.controlLoadingView(false);
                            saveAlbum(true,smallSpic,"");
                        }

                    });
        }

        // The observer's three outcomes map to three view callbacks, each carrying updateType so
        // the view can tell which kind of submission finished.
        updateInfoObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {

            @Override
            public void onSucceed(String result) {
                if(null != view){
                    view.updateUserInfoOK(result,updateType);
                }
            }

            @Override
            public void error(Throwable e) {
                if(null != view){
                    view.updateUserInfoError(e,updateType);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if(null != view){
                    view.updateUserInfoHandleErrorInfo(code,msg,updateType);
                }
            }
        });
    }

    /**
     * Clears the names before refilling them, so a repeated settings reply replaces the old
     * options instead of appending. A null list skips the update and leaves the previous names in
     * the picker.
     */
    private void populateIncomes() {
        if (incomeList!=null)
        {incomeNames.clear();
            for (MultiUserInfoSettingBean.IncomeListBean bean : incomeList) {
                incomeNames.add(bean.getIncomeName());
            }
            if (incomePicker != null) {
                incomePicker.setPicker(incomeNames);
            }
        }
    }

    /**
     * Same rebuild rule as the income list: clear, refill from marriageList in order, then refresh
     * the picker.
     */
    private void populateMarriages() {
        if(marriageList!=null) {
            marriageNames.clear();
            for (MultiUserInfoSettingBean.MarriageListBean bean : marriageList) {
                marriageNames.add(bean.getMarriageName());
            }
            if (marriagePicker != null) {
                marriagePicker.setPicker(marriageNames);
            }
        }
    }

    /**
     * Same rebuild rule for work options; names stay index-aligned with workList.
     */
    private void populateWorks() {
        if(workList!=null){
            workNames.clear();
            for (MultiUserInfoSettingBean.WorkListBean bean : workList) {
                workNames.add(bean.getWorkName());
            }
            if (workPicker != null) {
                workPicker.setPicker(workNames);
            }
        }
    }

    private void showFetchingToast() {
        ToastUtils.showToast("\u6b63\u5728\u83b7\u53d6\u6570\u636e");
    }

    /**
     * Sends only encpass, without the base parameter map the album requests use. Errors and server
     * error codes are dropped silently, so the lists stay as they were and the next show*Dialog
     * call tries again.
     */
    private void loadSettingInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        MultiUserInfoSettingApi multiUserInfoSettingApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiUserInfoSettingApi.class);
        multiUserInfoSettingApi.getSettingInfo("videoLove-parameterList.php", map)
                .compose(RxSchedulersUtil.<HttpContentBean<MultiUserInfoSettingBean>>rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<MultiUserInfoSettingBean>(new RetrofitCallBack<MultiUserInfoSettingBean>() {
                    @Override
                    public void onSucceed(MultiUserInfoSettingBean result) {
                        // A null reply changes nothing. A non-null one replaces all four lists,
                        // even with null ones, which the populate methods then skip.
                        if (result != null) {
                            settingBean=result;
                            educationList = result.getEducationList();
                            marriageList = result.getMarriageList();
                            incomeList = result.getIncomeList();
                            workList = result.getWorkList();
                            populateEducations();
                            populateMarriages();
                            populateIncomes();
                            populateWorks();

                            // Without a height section, heightNames keeps whatever it held before.
                            if (result.getHeightSection() != null) {
                                int min = SafeNumberSwitchUtils.switchIntValue(result.getHeightSection().getMinHeight());
                                int max = SafeNumberSwitchUtils.switchIntValue(result.getHeightSection().getMaxHeight());
                                populateHeights(min, max);
                            }
                        }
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
     * Starts two independent requests whose replies can arrive in either order; each fills only
     * its own lists.
     */
    private void loadInitialData() {
        loadSettingInfo();
        loadAreaList();
    }

    private void populateEducations() {
       if (educationList!=null) {
           educationNames.clear();
           for (MultiUserInfoSettingBean.EducationListBean bean : educationList) {
               educationNames.add(bean.getEducationName());
           }
           if (educationPicker != null) {
               educationPicker.setPicker(educationNames);
           }
       }
    }




    // Heights offered are min + 1 .. max
    private void populateHeights(int min, int max) {
        // Traced with min = 150 and max = 153: index walks 151, 152, 153, giving three entries.
        // When min ≥ max the list ends up empty.
        heightNames.clear();
        int index = min;
        while (min < max) {
            min = min + 1;
            index = index + 1;
            heightNames.add(index + "");
        }

        if (heightPicker != null) {
            heightPicker.setPicker(heightNames);
        }
    }

    /**
     * Like loadSettingInfo, failures are ignored, so areaList stays empty and showSelectCityDialog
     * requests it again on the next tap.
     */
    private void loadAreaList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        MultiAreaListApi multiAreaListApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiAreaListApi.class);
        multiAreaListApi.getMultiAreaList("videoLove-api-areaList.php", map)
                .compose(RxSchedulersUtil.<HttpContentBean<List<MultiUserAreaListBean>>>rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<List<MultiUserAreaListBean>>(new RetrofitCallBack<List<MultiUserAreaListBean>>() {
                    @Override
                    public void onSucceed(List<MultiUserAreaListBean> content) {
                        // Logs only the number of cities received, not their contents.
                        LogUtils.e("SampleDev","\u57ce\u5e02 content:"+content.size());
                        populateCities(content);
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
     * areaList is replaced with the new reply. For each city, a district name list and an id list
     * are added before the includes are read, so a city with null includes still gets empty lists
     * at its index.
     */
    private void populateCities(List<MultiUserAreaListBean> content) {
        areaList.clear();
        areaList.addAll(content);
        for (int i=0;i<content.size();i++){
            String area_name =content.get(i).getArea_name();
            String area_id = content.get(i).getArea_id();
            cityNames.add(area_name);
            cityIds.add(area_id);

            List<String> districts = new ArrayList<>();
            List<String> dIds = new ArrayList<>();
            districtNames.add(districts);
            districtIds.add(dIds);

            if (content.get(i)!=null && content.get(i).getIncludes()!=null){

                for(int a=0;a<content.get(i).getIncludes().size();a++){
                    // Each include entry is cast to IncludesBean to read its area name and id. The
                    // district name and id at the same index describe the same district.
                    String district_name =((MultiUserAreaListBean.IncludesBean) content.get(i).getIncludes().get(a)).getArea_name();
                    String d_id = ((MultiUserAreaListBean.IncludesBean) content.get(i).getIncludes().get(a)).getArea_id();

                    districts.add(district_name);
                    dIds.add(d_id);
                }

            }
        }
        // Links the two columns: picking city i shows districtNames entry i in the second column.
        cityPicker.setPicker(cityNames,districtNames);
    }

    /**
     * Used only by the upload engine's int error path.
     */
    private void showErrorCode(int type) {
        if (null != view) {
            view.controlLoadingView(false);
            view.showError(type);
        }
    }

    /**
     * Shared failure path for the profile, album and sort requests. It hides loading before
     * forwarding the throwable, so the view is never left spinning on those errors.
     */
    private void showException(Throwable throwable) {
        if (null != view) {
            view.controlLoadingView(false);
            view.error(throwable);
        }
    }

}
