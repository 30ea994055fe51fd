/*
 * Shows a notice saying the fans group has reached its member limit and that auto-invite is off.
 * Each show also reports the gid to the server through a view model. The Builder collects the
 * activity, the view-model owner, the lifecycle owner and the gid. The private constructor reads
 * them and subscribes to the view model's liveData, so cleanTipsViewModel exists before any show.
 * build needs the activity, because the constructor reads its resources.
 */
package cn.v6.im6moudle.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.viewmodel.IMFansGroupCleanTipsViewModel;

import com.example.im6moudle.R;

/**
 * Describe 粉丝群超过200人，关闭自动邀请功能
 * 调用接口提醒后端
 */
public final class IM6FansGroup200RemindDialog extends GroupNoticeTipsDialog {


    private final ViewModelStoreOwner owner;
    private final LifecycleOwner lifecycleOwner;
    private final String gid;
    /**
     * Created once in the constructor through observeCleanTips and used by every show.
     */
    private IMFansGroupCleanTipsViewModel cleanTipsViewModel;

    private void observeCleanTips() {
        cleanTipsViewModel = new ViewModelProvider(owner).get(IMFansGroupCleanTipsViewModel.class);
        // The observer body is empty, so the server's reply is never shown. The subscription lasts
        // as long as lifecycleOwner, not the dialog.
        cleanTipsViewModel.liveData.observe(lifecycleOwner, bean -> {
            //结果无需处理
        });
    }


    //显示时调用接口提醒后端
    @Override
    public void show() {
        // Shows first, then sends one request per show. With an empty gid no request is made.
        super.show();
        if (!TextUtils.isEmpty(gid)) {
            cleanTipsViewModel.fansGroupCleanTips(gid);
        }
    }

    /**
     * Only the Builder calls this. The title and body are resource strings fetched from the
     * builder's activity.
     */
    private IM6FansGroup200RemindDialog(Builder builder) {
        super(builder.activity, builder.activity.getResources().getString(R.string.fans_group_member_count_200),
                builder.activity.getResources().getString(R.string.close_auto_invite_function));
        owner = builder.owner;
        lifecycleOwner = builder.lifecycleOwner;
        gid = builder.gid;
        //开启观察者
        observeCleanTips();

    }


    /**
     * The fields are package-private and read directly by the dialog's constructor. Each setter
     * returns this so calls can be chained before build().
     */
    public static class Builder {
        LifecycleOwner lifecycleOwner;
        ViewModelStoreOwner owner;
        FragmentActivity activity;
        String gid;

        public Builder activity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public IM6FansGroup200RemindDialog build() {
            return new IM6FansGroup200RemindDialog(this);
        }

        public Builder lifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder gid(String gid) {
            this.gid = gid;
            return this;
        }

        public Builder owner(ViewModelStoreOwner owner) {
            this.owner = owner;
            return this;
        }
    }


}
