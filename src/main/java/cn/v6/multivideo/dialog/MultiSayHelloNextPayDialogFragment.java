/*
 * Full-screen dialog shown when a say-hello is no longer free, showing the target user's avatar,
 * name, gender and age with a prompt to continue. newInstance packs the target id, the user bean
 * and the list position into arguments, and onCreateView reads them back before initViews fills
 * the views. For that reason the fragment must be created through newInstance. Tapping continue
 * passes the id and position to the listener set by setPaySayHelloListener, then falls into the
 * close case, so both buttons dismiss. onStart stretches the window to the full screen with a
 * transparent background, and show falls back to a state-loss commit if the normal show throws.
 */
package cn.v6.multivideo.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.R;
import cn.v6.multivideo.listener.OnPaySayHelloListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;

import com.common.base.image.V6ImageView;

/**
 * 不是免费的搭讪次数时 跳出此弹窗
 *
 */
public class MultiSayHelloNextPayDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and the readers below.
     */
    public static final String TUID_KEY = "tuid";
    public static final String USERBEAN_KEY = "userbean";
    public static final String POSITION_KEY = "sayhello_position";

    /**
     * Replaced in loadArguments, where it becomes null if the bundle holds no value under
     * TUID_KEY.
     */
    private String tuid = "";

    /**
     * Stays -1 until loadArguments runs in onCreateView.
     */
    private int position = -1;

    /**
     * Reads back, through typed getters, the values that newInstance stored with putSerializable.
     * A fragment built without arguments gets a null bundle here, and the first getter call
     * throws.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        tuid = bundle.getString(TUID_KEY);
        position = bundle.getInt(POSITION_KEY);
    }

    /**
     * Read from the arguments on each call rather than cached; returns null when newInstance got a
     * null user.
     */
    private MultiSayHelloUserBean getUserBean(){
        return (MultiSayHelloUserBean) getArguments().getSerializable(USERBEAN_KEY);
    }

    private OnPaySayHelloListener paySayHelloListener;

    public static MultiSayHelloNextPayDialogFragment newInstance(String tuid, MultiSayHelloUserBean user, int position){
        Bundle bundle = new Bundle();
        // All three values are stored as Serializable, including the boxed int position.
        bundle.putSerializable(TUID_KEY, tuid);
        bundle.putSerializable(USERBEAN_KEY, user);
        bundle.putSerializable(POSITION_KEY, position);
        MultiSayHelloNextPayDialogFragment dialogFragment = new MultiSayHelloNextPayDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No break: after notifying the listener, execution continues into the close case, so
            // continuing also dismisses the dialog.
            case R.id.v_continue_say_hello:
                if(paySayHelloListener != null) {
                    paySayHelloListener.onPaySayHello(tuid, position);
                }
            case R.id.iv_multi_close:
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // size is forced in onStart instead.
        View rootView = inflater.inflate(R.layout.dialog_next_hello_not_free, null);
        loadArguments();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Clearing the decor padding and setting both dimensions to MATCH_PARENT lets the layout
        // fill the screen, and the transparent drawable removes the default dialog background.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public MultiSayHelloNextPayDialogFragment setPaySayHelloListener(OnPaySayHelloListener paySayHelloListener) {
        this.paySayHelloListener = paySayHelloListener;
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If the normal show throws, the fragment is added through a new transaction committed
        // with commitAllowingStateLoss instead.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    private void initViews(View rootView){
        MultiSayHelloUserBean userBean = getUserBean();
        V6ImageView imageView = rootView.findViewById(R.id.hello_user_head);
        rootView.findViewById(R.id.iv_multi_close).setOnClickListener(this);
        TextView nametv = rootView.findViewById(R.id.tv_user_name);
        ImageView sex = rootView.findViewById(R.id.iv_user_gender);
        TextView age = rootView.findViewById(R.id.tv_user_age);
        TextView helloTimes = rootView.findViewById(R.id.tv_free_hello_count_remind);
        rootView.findViewById(R.id.v_continue_say_hello).setOnClickListener(this);
        // Each field is set only when its value is non-empty; otherwise the layout's defaults
        // stay.
        if(userBean != null){
            if(!TextUtils.isEmpty(userBean.getPicuser())) {
                imageView.setImageURI(userBean.getPicuser());
            }
            if(!TextUtils.isEmpty(userBean.getAlias())) {
                nametv.setText(userBean.getAlias());
            }
            if(!TextUtils.isEmpty(userBean.getSex())) {
                // "1" selects the boy drawable and its background, and any other non-empty value
                // selects the girl pair.
                if ("1".equals(userBean.getSex())) {
                    sex.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_7acfff_8dp));
                    sex.setImageResource(R.drawable.multi_love_boy);
                } else {
                    sex.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff93cb_8dp));
                    sex.setImageResource(R.drawable.multi_love_girl);
                }
            }
            if(!TextUtils.isEmpty(userBean.getAge())) {
                age.setText(getActivity().getResources().getString(R.string.say_hello_age, userBean.getAge()));
            }
        }
        // The reminder is formatted with the fixed count "20" whatever the user bean holds.
        String freeTimes = "20";
        helloTimes.setText(getActivity().getResources().getString(R.string.free_say_hello_times, freeTimes));
    }
}
