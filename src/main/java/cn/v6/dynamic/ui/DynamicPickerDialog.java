/*
 * Bottom sheet that lets the user pick one entry from a string array with a wheel and reports its
 * index when confirmed. The wheel's range is fixed to the array's indices, and the cancel view
 * only dismisses. The confirm view passes the selected index to OnSelectListener and then closes
 * the sheet.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;

public class DynamicPickerDialog extends BottomSheetDialog {
    public DynamicPickerDialog(@NonNull Context context, String[] displayedValues, OnSelectListener listener) {
        super(context);
        setContentView(R.layout.dynamic_dialog_picker);

        NumberPicker numberPicker =findViewById(R.id.numberPicker);
        if (numberPicker == null){
            return;
        }
        // Values map one to one to indices 0 to length-1, so the index returned is the position in
        // displayedValues; for three values the range is 0 to 2.
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(displayedValues.length - 1);

        // The wheel stops at both ends, and its text can't be focused for typing.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Finds the divider field by name and replaces its drawable with a fixed color; if no
        // field matches, the divider is left as it is.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(Color.parseColor("#FF03DAC5")));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        View cancel = findViewById(R.id.cancel);
        View sureBtn = findViewById(R.id.sureTv);

        if (cancel!=null){
            cancel.setOnClickListener(v -> {
                dismiss();
            });
        }

        if (sureBtn!=null){
            sureBtn.setOnClickListener(v -> {
                // With a null listener the confirm tap does nothing, not even dismiss.
                if(listener!=null){
                    listener.onSelect(numberPicker.getValue());
                    dismiss();
                }
            });
        }
    }

    public interface OnSelectListener{
        void onSelect(int index);
    }
}
