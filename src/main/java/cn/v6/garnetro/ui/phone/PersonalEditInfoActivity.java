/*
 * Edits a single text value. The caller passes a title and the current text as the "title" and
 * "info" extras, and the user edits it. The title bar's right action returns the trimmed text
 * under CONTENT with RESULT_OK. The left back action finishes without setting a result, so the
 * caller receives no CONTENT.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 个人中心：编辑个人信息
 */
public class PersonalEditInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Result extra key under which the caller finds the edited text.
     */
    public static final String CONTENT = "content";
    private EditText contentEdit;

    private void initView() {
        String title = getIntent().getStringExtra("title");
        String info = getIntent().getStringExtra("info");
        // The right slot shows the text "完成" and has no icon; its click is what submits, while the
        // left icon only closes.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "完成", null, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalEditInfoActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContent();
            }
        });
        ImageView iv_clean = (ImageView) findViewById(R.id.iv_clean);
        contentEdit = (EditText) findViewById(R.id.et_content);
        // The cursor goes after the prefilled text so typing appends; when info is null or empty
        // the field starts blank.
        if (!TextUtils.isEmpty(info)) {
            contentEdit.setText(info);
            contentEdit.setSelection(info.length());
        }
        iv_clean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clean) {
            // Only clears the field; nothing is returned until submit.
            contentEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.phone_activity_personal_edit_info);
        initView();
    }

    /**
     * 把输入的数据给上个界面
     */
    private void submitContent() {
        // Surrounding whitespace is dropped, e.g. "  hi " becomes "hi"; an all-space entry returns
        // an empty string, still with RESULT_OK.
        String content = contentEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra(CONTENT, content);
        setResult(RESULT_OK, intent);
        finish();
    }

}
