/*
 * Group info screen for the group's creator, which adds changing the group avatar on top of the
 * base fragment. Once the activity is created, it looks up the photo service and creates the
 * upload presenter. A photo picked through the service is uploaded with the group id, and a crop
 * result is shown locally at once. When refreshGroupHeadPic receives the new picture address, it
 * updates the avatar view, notifies event observers and refreshes the RongIM group cache. The
 * service and the presenter are both released in onDestroy.
 */
package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.presenter.IM6GroupUploadHeadPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupUploadHeadIView;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.event.EventManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.io.File;

/**
 * 创建者页面
 */

public class IMGroupInfoFragmentTypeOwner extends IMGroupInfoBaseFragment implements IM6GroupUploadHeadIView {

    /**
     * Set by V6Router injection and assigned again in onActivityCreated. It can still be null, so
     * every use is guarded.
     */
    @Autowired
    OpenPhotoService photoService;

    /**
     * Path of the last selection sent to upload. Picking the same path again is ignored, so the
     * same file is not uploaded twice in a row.
     */
    private String photoPath;
    private IM6GroupUploadHeadPresenter uploadPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The service and the presenter must exist before the user opens the selector or an upload
        // starts. Otherwise the null guards silently skip the action.
        openAdminMemberList();
        hideGameLayout();
    }

    @Override
    protected String getUtype() {
        return "1";
    }

    /**
     * Only looks up OpenPhotoService through V6Router and stores it in photoService.
     */
    private void openAdminMemberList() {
        photoService = V6Router.getInstance().navigation(OpenPhotoService.class);
    }

    /**
     * Only creates the upload presenter, passing this fragment as its IM6GroupUploadHeadIView.
     */
    private void hideGameLayout() {
        uploadPresenter = new IM6GroupUploadHeadPresenter(this);
    }

    /**
     * Does nothing while the presenter is null, for example before onActivityCreated has run.
     */
    private void uploadHead(File headFile) {
        if (uploadPresenter != null) {
            uploadPresenter.uploadPic(getActivity(), headFile, getGid());
        }
    }

    @Override
    protected boolean isCreator() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 选择头像
     */
    @Override
    protected void showPhotoSelectionDialog() {
        if (photoService == null) {
            return;
        }
        // The callback receives the selected path; an empty or null path is dropped.
        photoService.startSelectPhoto(getActivity(), 480, path -> {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Example: choosing /a.jpg twice in a row uploads once, and choosing /b.jpg afterwards
            // uploads again.
            if (!TextUtils.equals(path, photoPath)) {
                photoPath = path;
                File headFile = new File(photoPath);
                uploadHead(headFile);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoService != null) {
            photoService.onDestory();
        }
        if (uploadPresenter != null) {
            uploadPresenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoService != null) {
            // A crop result is shown only when the request code equals the service's crop code and
            // the result is RESULT_OK. Every result, matching or not, is then forwarded to the
            // service.
            if (photoService.getCropRequestCode() == requestCode && resultCode == Activity.RESULT_OK) {
                handleCropResult(data);
            }
            photoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    private void handleCropResult(Intent data) {
        Uri headUri = photoService.getCropUri(data);
        if (headUri != null) {
            // Shows the local cropped image in both header views straight away.
            // refreshGroupHeadPic later sets mGroupHeadSiv again from the uploaded address.
            mGroupHeadTopView.setImageURI(headUri);
            mGroupHeadSiv.setImageURI(headUri);
        }
    }

    /**
     * Receives the uploaded picture's address. It updates the avatar view, notifies GroupInfoEvent
     * observers with tag "0", and replaces RongIM's cached group info for this gid and group name
     * with the new portrait URI.
     */
    @Override
    public void refreshGroupHeadPic(String pic) {
        mGroupHeadSiv.setImageURI(pic);
        EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
        RongIM.getInstance().refreshGroupInfoCache(new Group(getGid(), getGname(), Uri.parse(pic)));
    }
}
