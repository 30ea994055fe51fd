package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.im6moudle.dialogfragment.PublishGroupAnnouncementlDialogFragment;
import cn.v6.im6moudle.event.GroupAnnouncementEvent;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.viewmodel.ImGroupAnnouncementViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ActivityIMGroupAnnouncementBinding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 群公告
 */
@Route(path = "/im6/im_group_announcement_activity")
public class IMGroupAnnouncementActivity extends BaseFragmentActivity {

    private final static Integer MODE_EDIT = 1;
    private final static Integer MODE_PUBLISH = 2;
    ActivityIMGroupAnnouncementBinding binding;
    ImGroupAnnouncementViewModel viewModel;
    String groupId;
    private String groupUtype;

    private void updateEditState() {
        boolean isAuthority = TextUtils.equals("1", groupUtype) || TextUtils.equals("2", groupUtype);

        if (isAuthority) {
            setTitleBarRightVisible(true);
            setEditMode(false);
            binding.editTips.setVisibility(View.GONE);
        } else {
            setTitleBarRightVisible(false);
            binding.editTips.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        initDefaultTitleBar   (null,getResources().getDrawable(R.drawable.default_titlebar_back_selector)
                ,"",null, "群公告", v -> finish(), v -> {
                    //点击编辑
                    if (MODE_EDIT == titlebar_right.getTag()) {
                        setEditMode(true);
                        setEditAble(true);
                        binding.editTips.setVisibility(View.VISIBLE);
                        binding.editTips.setText("*公告内容限1～30个字");
                        //点击发布
                    } else if (MODE_PUBLISH == titlebar_right.getTag() && !TextUtils.isEmpty(binding.edit.getText())) {

                        PublishGroupAnnouncementlDialogFragment.show(this, groupId, new GroupAnnouncementPublishListener(this));
                    }


                });
        setTitlteBarDivVisible(false);
        titlebar_right.setGravity(Gravity.CENTER);

        setEditAble(false);
        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.edit.isEnabled()) {
                    setEditMode(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_i_m_group_announcement, null);
        binding = DataBindingUtil.bind(contentView);
        setContentView(contentView);
        readIntent();
        initView();
        observeData();
        loadAnnouncement();
    }

    public void setEditAble(boolean b) {
        binding.edit.setEnabled(b);
    }

    private void observeData() {
        viewModel = new ViewModelProvider(this).get(ImGroupAnnouncementViewModel.class);
        viewModel.getGroupAnnouncementInfo().observe(this, bean -> {
            if (bean == null) {
                ToastUtils.showToast("请求失败了，稍后重试");
            } else {
                updateEditState();
                binding.editContainer.setVisibility(View.VISIBLE);
                fillData(bean);
                EventManager.getDefault().nodifyObservers(new GroupAnnouncementEvent(groupId), "0");
            }
        });

        viewModel.getPublishResult().observe(this, aBoolean -> {
            if (!aBoolean) {
                ToastUtils.showToast("发布失败，请重试");
            } else {
                EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
                finish();
                ToastUtils.showToast("发布成功");
            }
        });
    }

    private void loadAnnouncement() {
        if (viewModel != null) {
            viewModel.getGroupAnnouncementInfo(this, groupId);
        }
    }


    private void fillData(@NonNull GroupAnnouncementBean bean) {
        if (!TextUtils.isEmpty(bean.getMsg())) {
            binding.edit.setText(bean.getMsg());
        }
        if (!TextUtils.isEmpty(bean.getAlias())) {
            binding.name.setText(bean.getAlias());
        }

        if (!TextUtils.isEmpty(bean.getRid()) && !TextUtils.equals("0", bean.getRid())) {
            binding.roomId.setText(String.format("(%s)", bean.getRid()));
        }

        if (!TextUtils.isEmpty(bean.getAddTime()) && !TextUtils.equals("0", bean.getAddTime())) {


            try {
                String time = DateUtil.getStringTime(Long.parseLong(bean.getAddTime()), "yyyy/MM/dd HH:mm");
                binding.time.setText(time);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            groupUtype = intent.getStringExtra("key_group_utype");
            groupId = intent.getStringExtra("key_group_gid");
        }
    }

    /**
     * 设置编辑模式
     */
    private void setEditMode(boolean editMode) {
        if (!editMode) {
            titlebar_right.setText("编辑");
            titlebar_right.setTag(MODE_EDIT);
            titlebar_right.setWidth(DensityUtil.dip2px(50));
            titlebar_right.setHeight(DensityUtil.dip2px(25));
            titlebar_right.setTextColor(Color.parseColor("#333333"));

            titlebar_right.setBackgroundResource(R.drawable.im_group_announcement_edit_bg);
        } else {
            titlebar_right.setText("发布");
            titlebar_right.setTag(MODE_PUBLISH);

            ColorStateList colors = null;
            XmlResourceParser xrp = getResources().getXml(R.color.im_group_announcement_publish);
            try {
                colors = ColorStateList.createFromXml(getResources(), xrp);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            titlebar_right.setTextColor(colors);
            titlebar_right.setWidth(DensityUtil.dip2px(50));
            titlebar_right.setHeight(DensityUtil.dip2px(25));
            titlebar_right.setBackgroundResource(R.drawable.im_group_announcement_publish_bg);
            titlebar_right.setEnabled(!TextUtils.isEmpty(binding.edit.getText()));
        }
    }
}
