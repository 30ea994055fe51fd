/*
 * Lets the user view and change a proxy phrase through IMProxySentenceSettingViewModel. onCreate
 * observes the results of reading and saving, then asks for the current phrase. A normal read
 * result fills the edit box, and a normal save result shows a toast and closes the screen. Any
 * other status shows the message it carries, if there is one.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.viewmodel.IMProxySentenceSettingViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

/**
 * 代理口令设置：读取当前口令，编辑后保存
 */
@Route(path = "/im6/im_6_proxy_sentence_setting")
public class IM6ProxySentenceSettingActivity extends IMNewMessageDialogBaseActivity {

    private IMProxySentenceSettingViewModel viewModel;
    private EditText sentenceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_proxy_sentence_setting);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "保存", null, "代理口令",
                v -> finish(), v -> saveSentence());
        sentenceView = findViewById(R.id.et_proxy_sentence);
        viewModel = new ViewModelProvider(this).get(IMProxySentenceSettingViewModel.class);
        // Observed before getSentence is called. LiveData delivers its latest value to observers
        // once the activity is started, so the reply is not missed.
        viewModel.getSentenceLiveData.observe(this, stateBean -> {
            if (stateBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                sentenceView.setText(stateBean.getContent());
            } else if (!TextUtils.isEmpty(stateBean.getContent())) {
                ToastUtils.showToast(stateBean.getContent());
            }
        });
        viewModel.setSentenceLiveData.observe(this, stateBean -> {
            if (stateBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                ToastUtils.showToast(getString(R.string.proxy_sentence_saved));
                finish();
            } else if (!TextUtils.isEmpty(stateBean.getContent())) {
                ToastUtils.showToast(stateBean.getContent());
            }
        });
        viewModel.getSentence();
    }

    private void saveSentence() {
        String sentence = sentenceView.getText().toString().trim();
        // A blank or whitespace-only entry is not sent and gives no feedback; an entry of "  abc "
        // is saved as "abc".
        if (TextUtils.isEmpty(sentence)) {
            return;
        }
        viewModel.setSentence(sentence);
    }
}
