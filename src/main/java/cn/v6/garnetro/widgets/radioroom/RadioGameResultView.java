/*
 * Draws a voice game's result over a seat as small icons inside a frame: one centred image for a
 * single result, or up to three corner images for several. The constructor creates all four image
 * views hidden and fixes their corners and margins. The two setters then choose which views show
 * and load each drawable by building a resource name from the result's number. A bomb result uses
 * only the centred image, while a dragon-ball result uses the centred image for one value and the
 * corners for three or more. Each setter resets visibility to match the new list, so the last
 * accepted call decides what is shown.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.bean.RoomParamInfoBean;

import java.util.List;

/**
 * 游戏结果显示 View
 *
 */
public class RadioGameResultView extends FrameLayout {

    /**
     * Computed once when the class loads, using the density DensityUtil reports at that time. All
     * three corner icons share this size.
     */
    private static final int iconSize = DensityUtil.dip2px(20);
    private ImageView slotOne, slotTwo, slotThree, singleResultView;
    private ImageView[] slots;

    public RadioGameResultView(@NonNull Context context) {
        this(context, null);
    }

    public RadioGameResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Type 1 pins the centre image to 20dp square, and type 3 lets it take the drawable's own
     * size. Any other type keeps its current size.
     */
    private void setResultSizeForVoiceGameType(@RoomParamInfoBean.VoiceGameType int type) {
        FrameLayout.LayoutParams resultParams = (FrameLayout.LayoutParams) singleResultView.getLayoutParams();
        if (1 == type) {
            resultParams.width = DensityUtil.getResourcesDimension(R.dimen.phone_sc_20dp);
            resultParams.height = DensityUtil.getResourcesDimension(R.dimen.phone_sc_20dp);
        } else if(3 == type){
            resultParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            resultParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        singleResultView.setLayoutParams(resultParams);
    }

    /**
     * A view built in code has no attrs, and LayoutParams(context, null) throws, so it starts at
     * the icon size instead.
     */
    private FrameLayout.LayoutParams newSlotParams(Context context, AttributeSet attrs) {
        return attrs == null ? new FrameLayout.LayoutParams(iconSize, iconSize) : new FrameLayout.LayoutParams(context, attrs);
    }

    public RadioGameResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        FrameLayout.LayoutParams params = newSlotParams(context, attrs);
        params.gravity = Gravity.END | Gravity.TOP;//右上对齐
        // Width and height are forced to the icon size even when attrs supplied other values.
        params.width = params.height = iconSize;
        params.topMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_1dp);
        params.rightMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_9dp);
        // setMarginEnd exists only from API 17, so older versions rely on rightMargin alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginEnd(DensityUtil.getResourcesDimension(R.dimen.phone_sc_9dp));
        }

        FrameLayout.LayoutParams leftBottomParams = newSlotParams(context, attrs);
        leftBottomParams.gravity = Gravity.START | Gravity.BOTTOM;//左下对齐
        leftBottomParams.width = leftBottomParams.height = iconSize;
        leftBottomParams.bottomMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_8dp);

        FrameLayout.LayoutParams rightBottomParams = newSlotParams(context, attrs);
        rightBottomParams.gravity = Gravity.END | Gravity.BOTTOM;//右下对齐
        rightBottomParams.width = rightBottomParams.height = iconSize;
        rightBottomParams.bottomMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_3dp);
        rightBottomParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_3dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rightBottomParams.setMarginEnd(DensityUtil.getResourcesDimension(R.dimen.phone_sc_3dp));
        }

        FrameLayout.LayoutParams centerParams = newSlotParams(context, attrs);
        centerParams.gravity = Gravity.CENTER;//居中
        centerParams.width = DensityUtil.getResourcesDimension(R.dimen.phone_sc_20dp);
        centerParams.height = DensityUtil.getResourcesDimension(R.dimen.phone_sc_20dp);


        // Array order gives the corner for each result index: 0 is top-end, 1 is bottom-start and
        // 2 is bottom-end.
        slotOne = new ImageView(context);
        slotTwo = new ImageView(context);
        slotThree = new ImageView(context);
        slots = new ImageView[]{slotOne, slotTwo, slotThree};

        singleResultView = new ImageView(context);

        // All four views start hidden, so nothing shows until a setter receives results.
        slotOne.setVisibility(GONE);
        slotTwo.setVisibility(GONE);
        slotThree.setVisibility(GONE);
        singleResultView.setVisibility(GONE);

        addView(slotOne, params);
        addView(slotTwo, leftBottomParams);
        addView(slotThree, rightBottomParams);
        addView(singleResultView, centerParams);
    }


    /**
     * 炸弹结果展示
     */
    public void setBombResult(List<RadioGameResultBean.ResBean> resBeans) {

        // Null or empty input leaves whatever is currently displayed unchanged.
        if (resBeans == null || resBeans.isEmpty()) {
            return;
        }
        // The centre image shows only for exactly one result. With more results it is hidden, but
        // its drawable is still replaced below.
        singleResultView.setVisibility(1 == resBeans.size() ? VISIBLE : GONE);
        slotOne.setVisibility(GONE);
        slotTwo.setVisibility(GONE);
        slotThree.setVisibility(GONE);

        setResultSizeForVoiceGameType(3);

        // Only the first result's number is used, so number 3 looks up the drawable
        // icon_radio_bomb_result_3. getIdentifier returns 0 when no such drawable exists.
        String iconName = "icon_radio_bomb_result_" + resBeans.get(0).getNum();
        singleResultView.setImageResource(ContextHolder.getContext().getResources().getIdentifier(iconName, "drawable", ContextHolder.getContext().getPackageName()));
    }

    /**
     * 传入的是显示的 龙珠结果
     */
    public void setDragonBallResult(List<RadioGameResultBean.ResBean> resBeans) {
        if (resBeans == null || resBeans.isEmpty()) {
            return;
        }
        // Exactly two results are ignored entirely, which keeps the previous display.
        if (2 == resBeans.size()) {
            return;
        }
        singleResultView.setVisibility(1 == resBeans.size() ? VISIBLE : GONE);
        slotOne.setVisibility(1 == resBeans.size() ? GONE : VISIBLE);
        slotTwo.setVisibility(1 == resBeans.size() ? GONE : VISIBLE);
        slotThree.setVisibility(1 == resBeans.size() ? GONE : VISIBLE);

        if (1 == resBeans.size()) {
            setResultSizeForVoiceGameType(1);
            // The name has no underscore before the number, so number 5 gives
            // icon_radio_dragon_ball5.
            String iconName = "icon_radio_dragon_ball" + resBeans.get(0).getNum();
            singleResultView.setImageResource(ContextHolder.getContext().getResources().getIdentifier(iconName, "drawable", ContextHolder.getContext().getPackageName()));
        } else {
            // The slots were already made visible above. The loop loads one drawable per slot and
            // returns after the third, so a fourth or later result is not drawn.
            for (int index = 0; index < resBeans.size(); index++) {
                if (index >= slots.length) {
                    return;
                }
                slots[index].setVisibility(VISIBLE);
                slots[index].setImageResource(ContextHolder.getContext().getResources().getIdentifier("icon_radio_dragon_ball" + resBeans.get(index).getNum(), "drawable", ContextHolder.getContext().getPackageName()));
            }
        }

    }
}
