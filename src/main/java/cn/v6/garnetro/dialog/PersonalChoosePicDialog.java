/*
 * Shows a bottom panel of picture-source choices (camera, phone gallery, info gallery, poster)
 * over a dimmed background. The Builder collects the choice types, and the only constructor is
 * private, so the dialog is always made through Builder.build(). In onCreate, initViews plays the
 * entry animation and makes a row visible for each type listed, then bindClickListeners wires the
 * rows. Picking a row reports it through OnChoiceAvatarClickListener, and every close path runs
 * the same fade-and-slide exit before dismiss().
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalChoosePicDialog extends Dialog{

    /**
     * Full-screen dimmed backdrop; it fades in and out, and tapping it closes the dialog.
     */
    private RelativeLayout bgLayout;
    /**
     * The panel holding the choice rows; it slides up from below the screen on entry and back down
     * on exit.
     */
    private LinearLayout animationPart;
    private TextView cancelView ;
    private TextView cameraView;
    private TextView phoneGalleryView;
    private TextView infoGalleryView;
    private TextView posterView;
    private OnChoiceAvatarClickListener choiceListener;
    /**
     * The choice types given to the Builder, read once in initViews to decide which rows to show.
     */
    private List<Integer> types;
    public static final int CAMERA = 0;
    public static final int PHONE_GALLERY = 1;
    public static final int INFO_GALLERY = 2;
    public static final int POSTER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_choose_pic);

        // initViews must run first, because the click bindings use the view fields it assigns.
        initViews();
        bindClickListeners();
    }

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener listener){
        choiceListener = listener;
    }

    /**
     * Keeps the Builder's list itself rather than a copy, so types added to the Builder before
     * onCreate runs still show up.
     */
    private PersonalChoosePicDialog(Context context, List<Integer> types) {
        super(context, R.style.custom_transparent_dialog);
        this.types = types;
    }

    /**
     * Plays the exit animation, then hides both layers and dismisses. On a 1920-pixel-high screen,
     * the panel moves 1920 px down while the backdrop fades from opaque to clear, both over 200
     * ms.
     */
    private void dismissWithAnimation() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final int height = dm.heightPixels;
        AlphaAnimation outAlpha =new AlphaAnimation(1.0f,0.0f);
        // fillAfter holds the faded state until the end callback hides the views, so the backdrop
        // does not flash back to full opacity.
        outAlpha.setFillAfter(true);
        outAlpha.setDuration(200);
        TranslateAnimation outY =new TranslateAnimation(0f, 0f, 0f, height);
        outY.setFillAfter(true);
        outY.setDuration(200);
        // Only the slide animation gets a listener. Both animations last 200 ms, so its end marks
        // the end of the whole exit.
        outY.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationPart.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bgLayout.startAnimation(outAlpha);
        animationPart.startAnimation(outY);
    }

    private void bindClickListeners() {
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()) {
                    dismissWithAnimation();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    dismissWithAnimation();
                }
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    if(choiceListener != null){
                        choiceListener.onClickCamera();
                    }
                }
                // The exit runs for any tap on this row, even when a rapid second tap keeps the
                // listener from being called.
                dismissWithAnimation();
            }
        });

        phoneGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    if(choiceListener != null){
                        choiceListener.onClickPhoneGallery();
                    }
                }
                dismissWithAnimation();
            }
        });

        infoGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    if(choiceListener != null){
                        choiceListener.onClickInfoGallery();
                    }
                }
                dismissWithAnimation();
            }
        });

        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    if(choiceListener != null){
                        choiceListener.onClickPoster();
                    }
                }
                dismissWithAnimation();
            }
        });
    }

    /**
     * Starts the entry animation (fade from 0.1 to full alpha, slide from one screen height below
     * to rest, 200 ms each), finds the views, then shows rows for the requested types.
     */
    private void initViews() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final int height = dm.heightPixels;
        final AlphaAnimation inAlpha =new AlphaAnimation(0.1f,1.0f);
        inAlpha.setDuration(200);
        TranslateAnimation inY =new TranslateAnimation(0f, 0f, height, 0f);
        inY.setDuration(200);

        bgLayout = (RelativeLayout) findViewById(R.id.id_choice_avatar_bg);
        animationPart = (LinearLayout)findViewById(R.id.ll_animationPart);
        bgLayout.startAnimation(inAlpha);
        animationPart.startAnimation(inY);

        cameraView = findViewById(R.id.tv_fromCamera);
        phoneGalleryView = findViewById(R.id.tv_phone_gallery);
        infoGalleryView = findViewById(R.id.tv_info_gallery);
        posterView = findViewById(R.id.tv_poster);
        cancelView = findViewById(R.id.tv_cancel);
        View divider1 = findViewById(R.id.divider1);
        View divider2 = findViewById(R.id.divider2);
        View divider3 = findViewById(R.id.divider3);

        // Each type shows its row and, except for camera, the divider above it. A duplicate type
        // only sets the same views visible again. Rows whose type is missing keep the visibility
        // set in the layout, and values other than 0 to 3 are ignored.
        for(int i : types){
            if(i == CAMERA) {
                cameraView.setVisibility(View.VISIBLE);
            }else if(i == PHONE_GALLERY) {
                divider1.setVisibility(View.VISIBLE);
                phoneGalleryView.setVisibility(View.VISIBLE);
            }else if(i == INFO_GALLERY) {
                divider2.setVisibility(View.VISIBLE);
                infoGalleryView.setVisibility(View.VISIBLE);
            }else if(i == POSTER) {
                divider3.setVisibility(View.VISIBLE);
                posterView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Called once per tap on the matching row, if a listener was set, just before the dialog's
     * exit animation starts.
     */
    public interface OnChoiceAvatarClickListener{
        void onClickCamera();
        void onClickPhoneGallery();
        void onClickInfoGallery();
        void onClickPoster();
    }


    /**
     * Collects choice types in the order added. Order does not affect layout, because each type
     * maps to a fixed row.
     */
    public static class Builder{
        private Context context;
        private List<Integer> types;
        public Builder(Context context){
            this.context = context;
            types = new ArrayList<Integer>();
        }

        public Builder addType(int i){
            types.add(i);
            return this;
        }

        public PersonalChoosePicDialog build(){
            return new PersonalChoosePicDialog(context, types);
        }
    }
}
