/*
 * Shows a screen titled "创建主播粉丝群" where the user picks a group head image and types a group name.
 * Image picking goes through the router-injected OpenPhotoService. The activity forwards its
 * activity results and onDestroy to that service, and every use checks for null, so without the
 * service the head tap does nothing. The next button's selected state follows whether the name
 * field is non-empty.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.io.File;

/**
 * 创建主播粉丝群界面
 *
 */
@Route(path = "/im6/im_fans_group_auto_invite_activity")
public class IM6FansGroupAutoInviteActivity extends IMNewMessageDialogBaseActivity {

    private V6ImageView groupHeadView;
    private EditText groupNameEdit;
    private Button nextButton;
    /**
     * The last path the picker accepted. It is compared against each new result so that choosing
     * the same file again is not handled twice.
     */
    private String groupHeadPath;
    /**
     * Filled by the router's Autowired injector and may be null when the service cannot be found.
     */
    @Autowired
    OpenPhotoService photoService;

    private void initView() {
        groupHeadView = findViewById(R.id.iv_create_fans_group_head);
        groupNameEdit = findViewById(R.id.et_create_fans_group_name);
        nextButton = findViewById(R.id.btn_create_fans_group_next);
        groupHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGroupHeadPhoto();
            }
        });
        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The state is read from the EditText rather than from s. For example, typing "a"
                // selects the button, and deleting it back to empty deselects it.
                nextButton.setSelected(groupNameEdit.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering by request code, so the service has to
        // recognise its own results.
        if (photoService != null) {
            photoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_fans_group_auto_invite);
        initTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoService != null) {
            photoService.onDestory();
        }
    }

    public void refreshGroupHeadPic(String imagePath) {
        // The given local path is passed straight to the image view as a URI.
        groupHeadView.setImageURI(imagePath);
    }

    private void selectGroupHeadPhoto() {
        if (photoService == null) {
            return;
        }
        // mActivity and the value 480 are handed unchanged to the service. The selected path comes
        // back through resultFilePath.
        photoService.startSelectPhoto(mActivity, 480, new OpenPhotoService.SelectPhotoListener() {
            @Override
            public void resultFilePath(String path) {
                // An empty path, such as from a cancelled pick, is ignored. A path equal to
                // groupHeadPath is also skipped, so only a new file updates groupHeadPath and
                // reaches onHeadFileSelected.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (!TextUtils.equals(path, groupHeadPath)) {
                    groupHeadPath = path;
                    onHeadFileSelected(new File(groupHeadPath));
                }
            }
        });
    }

    private void onHeadFileSelected(File file) {
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        // The title is fixed text and does not depend on any extras. The back arrow only finishes
        // the activity.
        initDefaultTitleBar(null, leftDrawable, "", null, "创建主播粉丝群", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        getTitleView().getPaint().setFakeBoldText(true);
    }
}
