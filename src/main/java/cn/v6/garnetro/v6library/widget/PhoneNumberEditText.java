/*
 * Phone number field that formats input as groups of 3, 4 and 4 characters separated by spaces
 * while typing. When the user backspaces over a separator, the character before it is removed as
 * well. onTextChanged records in editMode whether the change replaced existing characters, and
 * afterTextChanged reads it so that a space is added only for insertions. The getters return the
 * text with or without the spaces.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * @ClassName PhoneNumberEditText
 * @Description 手机号输入框
 */
@SuppressLint("AppCompatCustomView")
public class PhoneNumberEditText extends EditText {

    private int editMode;


    public PhoneNumberEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        setInputType(InputType.TYPE_CLASS_PHONE);

        editMode = 0;
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("PhoneNumberEditText", "onTextChanged: " + "【s:" + s + "】" + " 【start:" + start + "】" + " 【before:" + before + "】" + " 【count:" + count + "】");
                // Any change that replaced existing characters counts as a deletion.
                editMode = before == 0 ? 0 : 1;
                if (editMode == 1) {
                    // Backspacing the trailing space of "138 1234 " leaves "138 1234", then index
                    // 7 is removed too, giving "138 123". Index 3 handles the first space the same
                    // way.
                    if (start == 8) {
                        getText().delete(7, 8);
                    }
                    if (start == 3) {
                        getText().delete(2, 3);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.e("PhoneNumberEditText", "beforeTextChanged: " + "【s:" + s + "】" + " 【start:" + start + "】" + " 【count:" + count + "】" + " 【after:" + after + "】");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("PhoneNumberEditText", "afterTextChanged: " + "【s:" + s.toString() + "】");
                // After the 3rd or 8th character is typed, a space is appended. The append
                // re-enters the watcher with length 4 or 9, so it stops there.
                if (editMode == 0) {
                    if (s.length() == 3 || s.length() == 8) {
                        s.append(" ");
                    }
                }
            }
        });
    }


    public String getPhoneNumberWithSpace() {
        return getText().toString();
    }

    public String getPhoneNumberWithoutSpace() {
        // Removes every space, including any the user typed.
        return getPhoneNumberWithSpace().replaceAll(" ", "");
    }

}
