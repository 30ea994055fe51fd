/*
 * Full-screen editor for one text value, either an alias or a signature, that returns the trimmed
 * text to its caller as an activity result. startActivityForResult packs the title, initial text
 * and request code into the intent. onCreate binds views, then runs initUI, initData and
 * initListener, which all use the bound fields. The request code decides which input layout is
 * made visible and which field is saved. On save, that field's text goes under CONTENT and the
 * request code is returned as the result code.
 */
package cn.v6.multivideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

@Route(path = "/garnetro/multi_edit_user_name")
public class EditUserNameActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra key under which the saved text is returned.
     */
    public static final String CONTENT = "content";
    /**
     * These request codes are also sent back as result codes; any other code makes no layout
     * visible here and saves an empty string.
     */
    public static final int REQUEST_ALIAS = 4;
    public static final int REQUEST_SIGN = 5;
    TextView titleView;
    EditText infoEdit;
    EditText signEdit;
    TextView aliasCountView;
    TextView signCountView;
    TextView saveView;
    ImageView backIcon;
    RelativeLayout signLayout;
    RelativeLayout aliasLayout;
    private String initialInfo;
    private String dialogTitle;
    private int requestCode;

    /**
     * The same request value is stored as an intent extra for initData and used as the
     * startActivityForResult request code.
     */
    public static void startActivityForResult(Activity act, String title, String info, int request) {
        Intent intent = new Intent(act, EditUserNameActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("request", request);
        intent.putExtra("info", info);
        act.startActivityForResult(intent, request);
    }

    private void updateAliasCount() {
        String s = infoEdit.getText().toString();
        if (s != null) {
            // Shows the current length against a fixed 10, e.g. "4/10"; nothing in this code stops
            // input beyond 10 characters.
            aliasCountView.setText(s.length() + "/10");
        }
    }

    private void updateSignCount() {
        String s = signEdit.getText().toString();
        if (s != null) {
            signCountView.setText(s.length() + "/10");
        }
    }

    private void initData() {
        initialInfo = getIntent().getStringExtra("info");
        dialogTitle = getIntent().getStringExtra("title");
        requestCode = getIntent().getIntExtra("request", 0);
        titleView.setText(dialogTitle);
        titleView.setTextColor(getResources().getColor(R.color.c_333333));
        if (!TextUtils.isEmpty(initialInfo)) {
            infoEdit.setText(initialInfo);
            // Both fields get the initial text, though only the one matching the request code is
            // made visible.
            signEdit.setText(initialInfo);
        }
        if (requestCode == REQUEST_ALIAS) {
            updateAliasCount();
            aliasLayout.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_SIGN) {
            updateSignCount();
            signLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        backIcon.setOnClickListener(this);
        saveView.setOnClickListener(this);

        infoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the counter in step with each edit, including the initial setText made
                // before this listener was added.
                updateAliasCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSignCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initUI() {
        backIcon.setImageResource(R.drawable.icon_back_black);
    }

    /**
     * 返回或保存并回传内容
     */
    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            finish();
        } else if (v == saveView) {
            // Stays empty when the request code is neither alias nor sign.
            String content = "";

            if (requestCode == REQUEST_ALIAS) {
                content = infoEdit.getText().toString().trim();
            } else if (requestCode == REQUEST_SIGN) {
                content = signEdit.getText().toString().trim();
            }
            Intent intent = new Intent();
            intent.putExtra(CONTENT, content);
            // The request code is used as the result code instead of RESULT_OK, so callers must
            // check for 4 or 5; the back icon finishes without setResult, leaving the default
            // canceled result.
            setResult(requestCode, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        this.setContentView(R.layout.activity_edit_user_name);
        // Must come before the init methods, which use the view fields it fills.
        bindViews();

        initUI();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, soft-keyboard toggles are posted through both edit
        // fields, so they run on the UI thread after the focus change has been handled.
        if (hasFocus) {
            infoEdit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            signEdit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
    }

    private void bindViews() {
        this.backIcon = findViewById(R.id.iv_common_trans_back);
        this.titleView = findViewById(R.id.tv_common_trans_title);
        this.infoEdit = findViewById(R.id.et_edit_user_info);
        this.signEdit = findViewById(R.id.et_edit_user_sign);
        this.aliasCountView = findViewById(R.id.tv_alias_num);
        this.signCountView = findViewById(R.id.tv_sign_num);
        this.signLayout = findViewById(R.id.rl_edit_user_info_sign);
        this.aliasLayout = findViewById(R.id.rl_edit_user_info_alias);
        this.saveView = findViewById(R.id.tv_edit_info_save);
    }
}
