/*
 * Keeps the label text and selection state of the amount buttons in a GridLayout, whose children
 * are matched to the amounts array by position. The array holds seven fixed amounts and a last
 * slot for a custom ("other") amount, marked by -1 until setOtherAmount stores a value.
 * selectAmount and setOtherAmount change the shared selectedIndex and redraw every child through
 * updateItem, which picks the "other" style, the selected style or the normal style. The coin
 * figure shown and returned is the amount times 100.
 */
package cn.v6.frameworks.recharge.manager;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import cn.v6.frameworks.recharge.R;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

/**
 * 同一布局的充值按钮，生成不同的文字
 */
public class RechargeGenerateTextManager {

    private GridLayout gridLayout;
    /**
     * Index 7 is the custom slot; -1 there means no custom amount has been entered yet.
     */
    private int[] amounts = new int[]{5, 10, 30, 50, 100, 200, 500, -1};
    //    默认选中第一个
    private int selectedIndex = 0;
    /**
     * Chooses which format string the amount labels use.
     */
    private boolean multiRecharge;

    public RechargeGenerateTextManager(GridLayout gridLayout, boolean multiRecharge) {
        this.gridLayout = gridLayout;
        this.multiRecharge = multiRecharge;
    }

    /**
     * 所有子view刷新显示
     */
    private void refreshItems() {
        for (int i = 0; i < amounts.length; i++) {
            updateItem(i);
        }
    }

    /**
     * 如果选中的话，金额用15号普通字体显示，庆币数用11号普通字体显示，整体为color_ff4c3f颜色
     */
    @NonNull
    private SpannableStringBuilder buildSelectedText(String selectString) {
        SpannableStringBuilder ssbTextNormal = new SpannableStringBuilder(selectString);
        // Text with no newline is returned without spans; otherwise the part before the first
        // newline is the amount and the part after it the coins, e.g. for "30\n3000" the amount
        // spans cover 0 to 2 and the coin spans 3 to 7.
        if (selectString.contains("\n")) {
            int enterIndex = selectString.indexOf("\n");
            ssbTextNormal.setSpan(new StyleSpan(Typeface.NORMAL), 0, enterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbTextNormal.setSpan(new AbsoluteSizeSpan(15, true), 0, enterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbTextNormal.setSpan(new StyleSpan(Typeface.NORMAL), enterIndex + 1, selectString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbTextNormal.setSpan(new AbsoluteSizeSpan(11, true), enterIndex + 1, selectString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The highlight color covers both lines, newline included.
            ssbTextNormal.setSpan(new ForegroundColorSpan(gridLayout.getContext().getResources().getColor(R.color.color_ff4c3f)), 0, selectString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssbTextNormal;
    }

    /**
     * 根据金额取数组的下标，找不到时返回0
     */
    public int getAmountIndex(int checkAmount) {
        // The first match wins; after setOtherAmount("80") a lookup of 80 returns 7, and -1 finds
        // the custom slot while it is unset.
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] == checkAmount) {
                return i;
            }
        }
        return 0;
    }

    public String getSelectAmount() {
        return String.valueOf(amounts[selectedIndex]);
    }

    public String getSelectCoin6() {
        // With the custom slot still unset the amount is -1, so this returns "-100"; 50 gives
        // "5000".
        return String.valueOf(amounts[selectedIndex] * 100);
    }

    /**
     * 选中index下标对应的按钮显示选中金额及庆币数,其他按钮显示未选中样式
     */
    public void selectAmount(int index) {
        selectedIndex = index;
        refreshItems();
    }

    /**
     * 设置其他充值的数额，并选中该项
     */
    public void setOtherAmount(String amount) {
        selectedIndex = amounts.length - 1;
        // A converted value of 0 keeps the -1 marker so the slot still shows the "other" text;
        // "80" stores 80, and the button then shows 80 and 8000 like a fixed amount.
        amounts[selectedIndex] = CharacterUtils.convertToInt(amount) == 0 ? -1 : CharacterUtils.convertToInt(amount);
        selectAmount(selectedIndex);
    }

    /**
     * 更新一个金额按钮子view，按选中、未选中或其他充值分别生成显示文字
     */
    private void updateItem(int index) {
        // Indices beyond the grid's child count are skipped, so a grid with fewer children than
        // amounts only updates the children it has.
        if (gridLayout.getChildCount() <= index) {
            return;
        }
        View childView = gridLayout.getChildAt(index);
        // The selected state is set on every child, so the previously chosen button is cleared
        // here too.
        childView.setSelected(selectedIndex == index);
        String showText;
//        其他充值，以-1为标识
        if (amounts[index] <= 0) {
            showText = gridLayout.getContext().getString(R.string.recharge_dialog_amount_other);
        } else {
            // The format receives the amount and amount*100, e.g. 30 and 3000.
            showText = String.format(gridLayout.getContext().getString(multiRecharge ? R.string.multi_recharge_dialog_amount : R.string.recharge_dialog_amount), amounts[index], amounts[index] * 100);
        }
        SpannableStringBuilder ssbText;
//        其他
        if (-1 == amounts[index]) {
            ssbText = new SpannableStringBuilder(showText);
            ssbText.setSpan(new StyleSpan(Typeface.NORMAL), 0, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(new AbsoluteSizeSpan(14, true), 0, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(new ForegroundColorSpan(gridLayout.getContext().getResources().getColor(R.color.color_3)), 0, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (selectedIndex == index) {
            ssbText = buildSelectedText(showText);
        } else {
            ssbText = buildNormalText(showText);
        }
        // Children that are not TextViews get only the selected state.
        if (childView instanceof TextView) {
            ((TextView) childView).setText(ssbText);
        }
    }

    /**
     * 如果未选中的话，金额用普通15和黑色字体显示，庆币数用普通11和灰色字体显示
     */
    @NonNull
    private SpannableStringBuilder buildNormalText(String showText) {
        SpannableStringBuilder ssbText = new SpannableStringBuilder(showText);
        // Text with no newline is returned unstyled; ssbText.length() matches showText.length()
        // because nothing is inserted.
        if (showText.contains("\n")) {
            int enterIndex = showText.indexOf("\n");
            ssbText.setSpan(new ForegroundColorSpan(gridLayout.getContext().getResources().getColor(R.color.color_3)), 0, enterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssbText.setSpan(new StyleSpan(Typeface.NORMAL), 0, enterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(new AbsoluteSizeSpan(15, true), 0, enterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssbText.setSpan(new ForegroundColorSpan(gridLayout.getContext().getResources().getColor(R.color.color_9)), enterIndex + 1, ssbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(new StyleSpan(Typeface.NORMAL), enterIndex + 1, ssbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbText.setSpan(new AbsoluteSizeSpan(11, true), enterIndex + 1, ssbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssbText;
    }
}
