/*
 * Shows five seek bars that tune face effects, each tied to an integer effect key from 1000 to
 * 1004, with a floating number hint above each bar. onCreate finds the views and loads defaults
 * from ByteBeautyParam into the bars. After that, every progress change saves all five levels
 * through SharedPreferencesUtils and posts one EffectEvent on V6RxBus with the level scaled to
 * 0..1. Touch start fades a bar's hint in and touch stop fades it out, each bar using its own pair
 * of animations. The window's size and side are chosen again on each show from the current
 * orientation.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.effect.ByteBeautyParam;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;

import com.common.bus.V6RxBus;

import java.util.HashMap;

/**
 * Acts as the single listener for all five bars and tells them apart by view id.
 */
public class BeautyDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * Kept for loading the hint animations in initAnimations.
     */
    private Context context;

    private SeekBar alphaSeekBar;
    private SeekBar betaSeekBar;
    private SeekBar enlargeEyeSeekBar;
    private SeekBar shrinkFaceSeekBar;
    private SeekBar sharpenSeekBar;

    private TextView alphaText;
    private TextView betaText;
    private TextView enlargeEyeText;
    private TextView shrinkFaceText;
    private TextView sharpenText;
    /**
     * Holds ten animations, two per bar: index 2k is the show animation and 2k+1 the hide one, in
     * the order alpha, beta, enlarge eye, shrink face, sharpen. Each bar has its own instances, so
     * one bar's fade does not cut short another's.
     */
    private Animation[] hintAnimations;

    public BeautyDialog(@NonNull Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.context = context;
    }

    /**
     * Called from show after super.show, so it acts on the live window and checks the orientation
     * each time the dialog opens. In landscape it makes a full-height panel on the end side, as
     * wide as the shorter screen side, with the fullscreen flag set. In portrait it makes a
     * full-width bottom sheet of fixed dimen height and clears the fullscreen flag, so an earlier
     * landscape show does not leave it on.
     */
    private void applyWindowLayout() {
        Window dialogWindow = getWindow();
        // getWindow can return null, and then nothing is changed.
        if (dialogWindow == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = dialogWindow.getAttributes();
        if (DisPlayUtil.isLandscape()) {
            layoutParams.width = getMinScreenSide();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.END);
            //隐藏状态栏
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogWindow.setBackgroundDrawableResource(R.color.common_white);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.getResourcesDimension(R.dimen.dialog_beauty_height);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }
        // getAttributes returns a WindowManager.LayoutParams, so this cast back holds.
        dialogWindow.setAttributes((WindowManager.LayoutParams) layoutParams);
    }

    public static BeautyDialog newInstance(Context context) {
        return new BeautyDialog(context);
    }

    /**
     * Hides every hint after dismissing, so a hint left visible by an interrupted drag does not
     * reappear when the dialog reopens. setHintAlpha checks for null because the text views are
     * still null if dismiss runs before onCreate.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setHintAlpha(alphaText, 0);
        setHintAlpha(betaText, 0);
        setHintAlpha(enlargeEyeText, 0);
        setHintAlpha(shrinkFaceText, 0);
        setHintAlpha(sharpenText, 0);
    }

    /**
     * initViews registers the listeners and applies the defaults, which already fire
     * onProgressChanged. That path does not use hintAnimations, so it is fine for initAnimations
     * to fill them only afterwards, before any touch can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beauty);
        initViews();
        initAnimations();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        // Reads every bar, so while defaults are being applied, bars not yet set are saved at
        // their current progress until their own setProgress follows.
        saveEffects();

        updateHintPosition(seekBar);
        String progress = "" + seekBar.getProgress();
        // effect type keys, the same as in ByteBeautyParam's default effect map
        int effectType = 1000;
        if (seekBar.getId() == R.id.seek_alpha) {
            alphaText.setText(progress);
        } else if (seekBar.getId() == R.id.seek_beta) {
            effectType = 1001;
            betaText.setText(progress);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            effectType = 1004;
            enlargeEyeText.setText(progress);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            effectType = 1003;
            shrinkFaceText.setText(progress);
        } else if (seekBar.getId() == R.id.seek_beauty_face_sharpen) {
            effectType = 1002;
            sharpenText.setText(progress);
        }
        postEffectValue(effectType, seekBar.getProgress());
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        int id = seekBar.getId();
        String progress = "" + seekBar.getProgress();
        if (id == R.id.seek_alpha) {
            alphaText.setAlpha(1);
            alphaText.setText(progress);
            alphaText.startAnimation(hintAnimations[0]);
        } else if (id == R.id.seek_beta) {
            betaText.setAlpha(1);
            betaText.setText(progress);
            betaText.startAnimation(hintAnimations[2]);
        } else if (id == R.id.seek_enlarge_eye) {
            enlargeEyeText.setAlpha(1);
            enlargeEyeText.setText(progress);
            enlargeEyeText.startAnimation(hintAnimations[4]);
        } else if (id == R.id.seek_shrink_face) {
            shrinkFaceText.setAlpha(1);
            shrinkFaceText.setText(progress);
            shrinkFaceText.startAnimation(hintAnimations[6]);
        } else if (id == R.id.seek_beauty_face_sharpen) {
            sharpenText.setAlpha(1);
            sharpenText.setText(progress);
            sharpenText.startAnimation(hintAnimations[8]);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        int id = seekBar.getId();
        String progress = "" + seekBar.getProgress();
        if (id == R.id.seek_alpha) {
            alphaText.setText(progress);
            alphaText.startAnimation(hintAnimations[1]);
        } else if (id == R.id.seek_beta) {
            betaText.setText(progress);
            betaText.startAnimation(hintAnimations[3]);
        } else if (id == R.id.seek_enlarge_eye) {
            enlargeEyeText.setText(progress);
            enlargeEyeText.startAnimation(hintAnimations[5]);
        } else if (id == R.id.seek_shrink_face) {
            shrinkFaceText.setText(progress);
            shrinkFaceText.startAnimation(hintAnimations[7]);
        } else if (id == R.id.seek_beauty_face_sharpen) {
            sharpenText.setText(progress);
            sharpenText.startAnimation(hintAnimations[9]);
        }
    }

    /**
     * Dialog.show creates the dialog on its first call, so the content view exists by the time the
     * window layout is applied.
     */
    @Override
    public void show() {
        super.show();
        applyWindowLayout();
    }

    /**
     * Scales the level as a share of 100: 75 gives 0.75f and 0 gives 0f. The divisor is fixed at
     * 100 whatever the bar's max is.
     */
    private void postEffectValue(int type, int level) {
        V6RxBus.INSTANCE.postEvent(new EffectEvent(type, (level / 100f)));
    }

    /**
     * Loads each bar's show and hide animations from the same two resources. Only the hide
     * animations get a listener, which zeroes the matching text's alpha when the fade ends.
     */
    private void initAnimations() {
        hintAnimations = new Animation[10];
        hintAnimations[0] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        hintAnimations[1] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        hintAnimations[1].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                alphaText.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hintAnimations[2] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        hintAnimations[3] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        hintAnimations[3].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                betaText.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hintAnimations[4] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        hintAnimations[5] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        hintAnimations[5].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enlargeEyeText.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hintAnimations[6] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        hintAnimations[7] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        hintAnimations[7].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shrinkFaceText.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hintAnimations[8] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        hintAnimations[9] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        hintAnimations[9].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sharpenText.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves each bar to its default from ByteBeautyParam's map, using the same keys as
     * onProgressChanged. Every key must be present, because the Integer is unboxed for
     * setProgress. A setProgress that changes the value fires onProgressChanged, so the defaults
     * are also saved and posted; one equal to the current progress fires nothing.
     */
    private void applyDefaultEffect() {
        ByteBeautyParam param = new ByteBeautyParam();
        HashMap<Integer, Integer> effects = param.getDefaultEffect();
        alphaSeekBar.setProgress(effects.get(1000));
        betaSeekBar.setProgress(effects.get(1001));

        enlargeEyeSeekBar.setProgress(effects.get(1004));
        shrinkFaceSeekBar.setProgress(effects.get(1003));
        sharpenSeekBar.setProgress(effects.get(1002));
    }

    /**
     * The listeners are set before applyDefaultEffect so the default values reach the effect
     * events through onProgressChanged.
     */
    private void initViews() {
        alphaText = findViewById(R.id.text_alpha);
        betaText = findViewById(R.id.text_beta);
        enlargeEyeText = findViewById(R.id.text_enlarge_eye);
        shrinkFaceText = findViewById(R.id.text_shrink_face);
        sharpenText = findViewById(R.id.text_beauty_face_sharpen);

        alphaSeekBar = findViewById(R.id.seek_alpha);
        betaSeekBar = findViewById(R.id.seek_beta);
        enlargeEyeSeekBar = findViewById(R.id.seek_enlarge_eye);
        shrinkFaceSeekBar = findViewById(R.id.seek_shrink_face);
        sharpenSeekBar = findViewById(R.id.seek_beauty_face_sharpen);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        betaSeekBar.setOnSeekBarChangeListener(this);
        enlargeEyeSeekBar.setOnSeekBarChangeListener(this);
        shrinkFaceSeekBar.setOnSeekBarChangeListener(this);
        sharpenSeekBar.setOnSeekBarChangeListener(this);

        applyDefaultEffect();
    }

    /**
     * Builds a fresh map of all five levels under the effect keys, so each save stores every bar
     * and not only the one that moved.
     */
    private void saveEffects() {
        HashMap<Integer, Integer> effects = new HashMap<>();
        effects.put(1000, alphaSeekBar.getProgress());
        effects.put(1001, betaSeekBar.getProgress());

        effects.put(1004, enlargeEyeSeekBar.getProgress());
        effects.put(1003, shrinkFaceSeekBar.getProgress());
        effects.put(1002, sharpenSeekBar.getProgress());

        SharedPreferencesUtils.putHashInteger(effects);
    }

    /**
     * Centers the hint over the thumb. seekWidth is the thumb's offset inside the track: progress
     * times the track width (view width minus side paddings) divided by max, in integer math.
     * Example: width 600, paddings 30 and 30, max 100 and progress 50 give 50*540/100 = 270. With
     * the bar at window x 0 and a 40px hint, leftMargin = 0 + 30 - 20 + 270 = 280. The margin is
     * computed from window coordinates, and max must not be zero.
     */
    private void updateHintPosition(SeekBar seekBar) {
        int[] location = new int[2];
        seekBar.getLocationInWindow(location);
        int seekWidth = seekBar.getProgress() * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                / seekBar.getMax();
        int id = seekBar.getId();
        ViewGroup.MarginLayoutParams params;
        if (id == R.id.seek_alpha) {
            params = (ViewGroup.MarginLayoutParams) alphaText.getLayoutParams();
            params.leftMargin = location[0] + seekBar.getPaddingLeft() - (alphaText.getWidth() / 2) + seekWidth;
            alphaText.setLayoutParams(params);

        } else if (id == R.id.seek_beta) {
            params = (ViewGroup.MarginLayoutParams) betaText.getLayoutParams();
            params.leftMargin = location[0] + seekBar.getPaddingLeft() - (betaText.getWidth() / 2) + seekWidth;
            betaText.setLayoutParams(params);
        } else if (id == R.id.seek_enlarge_eye) {
            params = (ViewGroup.MarginLayoutParams) enlargeEyeText.getLayoutParams();
            params.leftMargin = location[0] + seekBar.getPaddingLeft() - (enlargeEyeText.getWidth() / 2) + seekWidth;
            enlargeEyeText.setLayoutParams(params);
        } else if (id == R.id.seek_shrink_face) {
            params = (ViewGroup.MarginLayoutParams) shrinkFaceText.getLayoutParams();
            params.leftMargin = location[0] + seekBar.getPaddingLeft() - (shrinkFaceText.getWidth() / 2) + seekWidth;
            shrinkFaceText.setLayoutParams(params);
        } else if (id == R.id.seek_beauty_face_sharpen) {
            params = (ViewGroup.MarginLayoutParams) sharpenText.getLayoutParams();
            params.leftMargin = location[0] + seekBar.getPaddingLeft() - (sharpenText.getWidth() / 2) + seekWidth;
            sharpenText.setLayoutParams(params);
        }
    }

    private void setHintAlpha(TextView textView, float v) {
        if (textView != null) {
            textView.setAlpha(v);
        }
    }

    /**
     * For a 1080 by 1920 screen this gives 1080, so the landscape panel is as wide as the screen
     * is in portrait.
     */
    private int getMinScreenSide() {
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }
}
