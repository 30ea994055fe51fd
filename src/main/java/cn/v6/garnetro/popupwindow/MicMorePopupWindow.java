/*
 * Shows a small focusable menu for one mic entry with two actions, toggling its sound and closing
 * it. Each action reports the current bean to OnMicMoreClickListener and then closes the menu.
 * setRadioMicContentBean must be called before the menu is used, because it stores the bean the
 * actions pass on and sets the sound button's label.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;

/**
 * 电台更多弹窗
 *
 */
public class MicMorePopupWindow extends PopupWindow implements View.OnClickListener{

    private TextView tvSound;
    private RadioMICListBean.RadioMICContentBean radioMicContentBean;
    private OnMicMoreClickListener listener;

    public MicMorePopupWindow(Context context, OnMicMoreClickListener listener) {
        super(context);
        this.listener = listener;

        View inflate = LayoutInflater.from(context).inflate(R.layout.popupwindow_mic_more, null);
        setWidth((int) context.getResources().getDimension(R.dimen.mic_more_pop_window_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate);
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // closes the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvSound = (TextView) inflate.findViewById(R.id.tv_sound);
        tvSound.setOnClickListener(this);
        inflate.findViewById(R.id.tv_myself_close).setOnClickListener(this);

    }

    private void updateSoundText(RadioMICListBean.RadioMICContentBean radioMicContentBean) {
        // A sound value of "1" labels the button to close the mic, and any other value to open it.
        // The bean and its sound must be non-null, or this call throws.
        if (radioMicContentBean.getSound().equals("1")) {
            tvSound.setText("闭麦");
        } else {
            tvSound.setText("开麦");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sound) {
            // The listener is notified first, then the menu closes. The bean passed is the last
            // one set, or null if none was.
            listener.onSoundControl(radioMicContentBean);
            dismiss();
        } else if (id == R.id.tv_myself_close) {
            listener.onMyselfClose(radioMicContentBean);
            dismiss();
        }
    }

    /**
     * 在电台里点击更多的用户的基本信息
     * @param radioMicContentBean 一个元素的基本信息
     */
    public void setRadioMicContentBean(RadioMICListBean.RadioMICContentBean radioMicContentBean) {
        this.radioMicContentBean = radioMicContentBean;
        updateSoundText(radioMicContentBean);
    }

    public interface OnMicMoreClickListener {
        void onSoundControl(RadioMICListBean.RadioMICContentBean bean);
        void onMyselfClose(RadioMICListBean.RadioMICContentBean bean);
    }
}
