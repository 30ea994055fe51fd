/*
 * Compound input that combines a dialling-area spinner with a phone-number field and a clear
 * button. On creation it inflates its layout, wires listeners and starts an InternationalCode
 * request whose result fills the spinner. selectedArea is shared by the spinner listener and the
 * getters, so the number returned by getPhoneNumber is prefixed with whichever area was picked
 * last.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.CustomerSpinner;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;

import java.util.List;

public class PhoneAreaView extends RelativeLayout implements AdapterView.OnItemSelectedListener {

    /**
     * Null until the area list arrives or the user picks an item; while null, getters return the
     * bare number and an empty pattern.
     */
    private InternationalBean selectedArea;
    private PhoneNumberEditText phoneNumberEdit;
    private CustomerSpinner spinner;
    private ImageView cleanButton;

    public PhoneAreaView(Context context) {
        super(context);
        initView(context);
    }

    public PhoneAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhoneAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends here, so each instance inflates its own layout and makes its own
     * area-list request.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_phone_code_view, this);
        phoneNumberEdit = findViewById(R.id.id_phone_number);
        cleanButton = findViewById(R.id.id_clean_phone_number);
        spinner = findViewById(R.id.id_phone_spinner);
        spinner.setOnItemSelectedListener(this);
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumberEdit.setText("");
                // setText("") may already trigger onTextChanged; calling the update again hides
                // the button based on the now-empty text.
                updateCleanButtonVisibility(getUserName());
            }
        });
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds at least one character.
                updateCleanButtonVisibility(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request runs asynchronously, so callers may read getPhoneNumber before any area is
        // set.
        new InternationalCode(new CallBack<List<InternationalBean>>() {
            @Override
            public void onSucceed(List<InternationalBean> list) {
                // An empty or null list leaves the spinner and selectedArea unchanged.
                if (null != list && list.size() > 0) {
                    spinner.setData(list);
                    // Defaults to the first entry so that a prefix exists even if the user never
                    // touches the spinner.
                    selectedArea = list.get(0);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void error(int errorType) {
                HandleErrorUtils.showErrorToast(errorType);
            }
        }).getCodeList();
    }

    public String getPattern() {
        return selectedArea != null ? selectedArea.getPattern() : "";
    }

    /**
     * With an area whose code is 86 and typed digits "123 45", the spaces are removed and the
     * result is "86-12345"; with no area it is just "12345".
     */
    public String getPhoneNumber() {
        String phoneNumber = phoneNumberEdit.getPhoneNumberWithoutSpace();
        if(selectedArea != null) {
            phoneNumber = selectedArea.getCode() + "-" + phoneNumber;
        }
        return phoneNumber;
    }

    /**
     * Unlike getPhoneNumber, this never adds the area prefix.
     */
    public String getUserName() {
        return phoneNumberEdit.getPhoneNumberWithoutSpace();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes the spinner's items are InternationalBean objects, as set in onSucceed; any
        // other type would fail the cast.
        selectedArea = (InternationalBean) adapterView.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void updateCleanButtonVisibility(CharSequence s) {
        if (s.length() > 0) {
            cleanButton.setVisibility(VISIBLE);
        } else {
            cleanButton.setVisibility(GONE);
        }
    }
}
