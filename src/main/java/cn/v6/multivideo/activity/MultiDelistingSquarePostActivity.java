/*
 * Lets the user write a short text post for the theme passed in as "themeId" and submit it through
 * a view model. onCreate reads the theme id, builds the input and counter, then subscribes to the
 * view model's results. A toast result closes the screen and shows the message. Error flags and
 * throwables are reported while the screen stays open.
 */
package cn.v6.multivideo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.R;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.viewmodel.MultiDelistingSquarePostViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

@Route(path = "/garnetro/multi_delisting_square_post")
public class MultiDelistingSquarePostActivity extends BaseFragmentActivity {

    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
     * TextUtils.isEmpty in submitPost treats null the same as empty.
     */
    private String themeId = "";
    private MultiDelistingSquarePostViewModel postViewModel;
    private TextView inputCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(cn.v6.garnetro.R.layout.multi_activity_delisting_square_post);
        loadThemeId();
        initView();
        observeViewModel();
    }

    private void initView() {
        initTitleBar();
        EditText contentInput = findViewById(cn.v6.garnetro.R.id.et_post_content_input);
        inputCountText = findViewById(cn.v6.garnetro.R.id.tv_input_count);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, 12 typed characters show "12/40". The count uses the untrimmed
                // text, and this listener does not enforce the limit.
                String countStr = charSequence.toString().length() + "/" + 40;
                inputCountText.setText(countStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(cn.v6.garnetro.R.id.v_post_click).setOnClickListener(v -> {
            // Trimmed text is submitted even when it is empty; any check on content is left to the
            // view model.
            String content = contentInput.getText().toString().trim();
            submitPost(content);
        });
    }

    private void observeViewModel() {
        if (postViewModel == null) {
            postViewModel = new ViewModelProvider(this).get(MultiDelistingSquarePostViewModel.class);
            postViewModel.getToastResult().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Any toast value counts as success: the screen closes first and the message
                    // is shown afterwards.
                    finish();
                    ToastUtils.showToast(s);
                }
            });
            postViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean bean) {
                    if (bean != null) {
                        HandleErrorUtils.handleErrorResult(bean.getFlag(), bean.getMsg(), MultiDelistingSquarePostActivity.this);
                    }
                }
            });
            postViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    if (throwable != null) {
                        ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable));
                    }
                }
            });
        }
    }

    private void loadThemeId() {
        themeId = getIntent().getStringExtra("themeId");
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "", null,
                getResources().getString(cn.v6.garnetro.R.string.multi_delisting_square),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
    }

    private void submitPost(String content) {
        // The click listener exists before observeViewModel creates the view model, so the null
        // check covers that gap. A missing theme id makes the click do nothing.
        if (postViewModel != null && !TextUtils.isEmpty(themeId)) {
            postViewModel.post(themeId, content);
        }
    }

}
