/*
 * Extends SuperSofaView only with updateSuperSofaStatus, which maps the status string of a sofa
 * bean to visibility.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.widgets.SuperSofaView;

import com.v6.room.bean.RoomSuperSofaBean;

/**
 * 房间里的超级沙发入口：活动开启（status 为 "1"）时显示，否则隐藏
 */
public class CustomSofaView extends SuperSofaView {

    public CustomSofaView(@NonNull Context context) {
        super(context);
    }

    public CustomSofaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSuperSofaStatus(RoomSuperSofaBean bean) {
        // A null bean, or any status other than "1", hides the view with GONE, which also frees
        // its layout space.
        setVisibility(bean != null && "1".equals(bean.getStatus()) ? VISIBLE : GONE);
    }
}
