/*
 * Runs the first step of creating a fans group: choose a head image, upload it, and type a name.
 * The injected photo service returns a local path, which is uploaded through IMUploadPicViewModel
 * while a loading dialog is shown. The two observers then record the returned URL or clear the
 * path. The next button is enabled only when an uploaded URL exists and the trimmed name is
 * non-empty. It opens the settings route with type 1 plus the URL and the name. A success event
 * from V6RxBus finishes the screen, and the picker's activity results and teardown are forwarded
 * to photoService.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.viewmodel.IMUploadPicViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.widget.LoadingDialogFragment;

import java.io.File;

@Route(path = "/im6/im_create_fans_group_activity")
public class IM6CreateFansGroupActivity extends IMNewMessageDialogBaseActivity {

    /**
     * Set through V6Router injection; every use below checks it for null first.
     */
    @Autowired
    OpenPhotoService photoService;

    private V6ImageView headImageView;
    private EditText groupNameEdit;
    private TextView nextButton;

    private IMUploadPicViewModel uploadPicViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_create_fans_group);
        initTitleBar();
        initView();
        observeViewModel();
        subscribeEvents();
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, getResources().getString(R.string.create_anchor_fans_group_title_text), view -> finish(), null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    private void initView() {
        headImageView = findViewById(R.id.iv_create_fans_group_head);
        groupNameEdit = findViewById(R.id.et_create_fans_group_name);
        nextButton = findViewById(R.id.btn_create_fans_group_next);

        headImageView.setOnClickListener(v -> selectPhoto());

        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The name is read and trimmed at click time, and the URL passed is the last one stored by
        // a successful upload.
        nextButton.setOnClickListener(v -> V6Router.getInstance().build("/im6/im_create_fans_group_setting_activity")
                .withInt("key_fans_group_setting_type", 1)
                .withString("groupHeadUrl", groupHeadUrl)
                .withString("groupName", getGroupName())
                .navigation(this));
    }

    private void selectPhoto() {
        if (photoService == null) {
            return;
        }

        // An empty path is ignored. The same path as the current one skips a second upload. A new
        // path is stored before the upload starts so that the success observer can show it as a
        // preview.
        photoService.startSelectPhoto(this.mActivity, 480, picPath -> {
            if (TextUtils.isEmpty(picPath)) {
                return;
            }

            if (!TextUtils.equals(picPath, groupHeadPicPath)) {
                groupHeadPicPath = picPath;
                uploadGroupHead(new File(groupHeadPicPath));
            }
        });
    }

    /**
     * Created lazily on the first upload and reused for later ones.
     */
    private LoadingDialogFragment loadingDialog;

    private void observeViewModel() {
        uploadPicViewModel = new ViewModelProvider(this).get(IMUploadPicViewModel.class);
        // On a non-empty URL the observer stores the URL, shows the local file as the preview, and
        // recomputes the button state. An empty URL only dismisses the dialog.
        uploadPicViewModel.liveData.observe(this, imageUrl -> {
            if (null != loadingDialog) {
                loadingDialog.dismissAllowingStateLoss();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                groupHeadUrl = imageUrl;
                if (!TextUtils.isEmpty(groupHeadPicPath)) {
                    refreshGroupHeadPic(groupHeadPicPath);
                }
                ToastUtils.showToast("群头像上传成功");
                updateSubmitState();
            }
        });

        // Clearing groupHeadPicPath means that picking the same file again passes the equality
        // check in selectPhoto and triggers a fresh upload. groupHeadUrl keeps any earlier
        // successful URL.
        uploadPicViewModel.uploadCancelLiveData.observe(this, uploadCancel -> {
            if (uploadCancel) {
                if (null != loadingDialog) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                groupHeadPicPath = null;
                ToastUtils.showToast("群头像上传失败");
            }
        });
    }

    private void subscribeEvents() {
        // Listens on the stream keyed by this screen's holder id. Binding it to the lifecycle ends
        // the subscription when the activity is destroyed.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6CreateFansGroupSuccessEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoService != null) {
            // The photo picker's result reaches the service only through this forwarding.
            photoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoService != null) {
            photoService.onDestory();
        }
    }

    private String groupHeadPicPath;

    public void refreshGroupHeadPic(String groupHeadPicPath) {
        V6ImageLoader.getInstance().displayFromLocalPath(headImageView, groupHeadPicPath);
    }

    private String getGroupName() {
        return groupNameEdit.getText().toString().trim();
    }

    /**
     * Starts empty so that updateSubmitState keeps the button disabled until an upload succeeds.
     */
    private String groupHeadUrl = "";

    private void updateSubmitState() {
        // For example, with a URL set and a name of "  ", the trimmed length is 0, so the button
        // stays disabled and unselected.
        boolean isEnable = !TextUtils.isEmpty(groupHeadUrl) &&
                groupNameEdit.getText().toString().trim().length() > 0;
        nextButton.setEnabled(isEnable);
        nextButton.setSelected(isEnable);
    }

    private void uploadGroupHead(File headPicFile) {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialogFragment.newInstance("", "群头像正在上传中，请稍等");
        }
        // The dialog is shown again on each upload and dismissed by whichever observer fires.
        loadingDialog.show(getSupportFragmentManager());
        uploadPicViewModel.uploadPic(this, headPicFile);
    }
}
