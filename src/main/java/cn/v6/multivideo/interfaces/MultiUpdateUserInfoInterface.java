/*
 * Pairs a view and a presenter for editing a user profile. The view exposes each form field as a
 * String getter and receives results and loading changes through callbacks. The presenter offers
 * loading the profile, updating it, uploading a picture, picker dialogs and album edits.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.multivideo.presenter.MultiUpdateUserInfoType;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

/**
 * 编辑/完善资料页与其 presenter 之间的约定
 */
public interface MultiUpdateUserInfoInterface {

    /**
     * Form values travel as Strings. Most select callbacks pass a stored value together with its
     * display name, so the view can keep one and show the other.
     */
    interface IMultiUpdateUserInfoView {

        String getLoginUid();

        String getUserAlias();

        String getUserSex();

        String getBirthday();

        String getHeight();

        String getArea();

        String getCity();

        String getMarriage();

        String getWork();

        String getEducation();

        String getiIncome();

        String getDeclaration();

        String getSpicFilePath();

        void setUserProfile(MultiUserBean user);

        /**
         * cityName comes alongside separate area and city values, matching the separate getArea
         * and getCity getters.
         */
        void onSelectCity(String cityName, String area, String city);

        void onSelectHeight(String height);

        void onSelectMarriageUI(String marriage, String marriageName);

        void onSelectWork(String work, String workName);

        void onSelectEducation(String education, String educationName);

        void onSelectIncome(String income, String incomeName);

        void controlLoadingView(boolean isShow);

        void saveAlbumSuccess(boolean bIsSucceed, String photoUrl, String cid);

        void savePhotoSortSucess(String ticket);

        /**
         * The MultiUpdateUserInfoType argument on these three results tells the view which kind of
         * update it answers, so one set of callbacks serves every kind.
         */
        void updateUserInfoOK(String msg, MultiUpdateUserInfoType type);

        void updateUserInfoError(Throwable e, MultiUpdateUserInfoType type);

        void updateUserInfoHandleErrorInfo(String code, String msg, MultiUpdateUserInfoType type);

        void showError(int code);

        void error(Throwable e);

        void handleErrorInfo(String code, String msg);

        String getTicket();

        String getUserSpic();

        void uploadSpicSuccess(String netStatus, String info, String picUrl);
    }

    /**
     * Every method here is void, so results can reach the screen only through the view's
     * callbacks.
     */
    interface IMultiUpdateUserInfoPresenter {

        void loadUserProfileFromNet(String uid);

        void updateUserInfo(MultiUpdateUserInfoType type);

        void uploadSpic(String picUrl, String smallUrl);

        void showSelectCityDialog();

        void showHeightDialog();

        void showMarriageDialog();

        void showWorkDialog();

        void showSelectEducationDialog();

        void showIncomeDialog();

        void saveAlbum(boolean isAdd, String uri, String id);

        void savePhotoSort(List<MultiUserBean.Covers> mImageList);
    }
}
