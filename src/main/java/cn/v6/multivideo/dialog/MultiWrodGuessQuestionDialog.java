/*
 * Lets a player type the word for the word-guessing game. Confirm trims the input and refuses an
 * empty result with a toast; otherwise it passes the word to the registered callback and closes.
 * The close icon only dismisses, without notifying anyone.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 猜词游戏：填写词语
 */
public class MultiWrodGuessQuestionDialog extends Dialog {
    private EditText editText;
    private CallBack callBack;

    public MultiWrodGuessQuestionDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog);
        setContentView(R.layout.multi_dialog_word_guess_question);
        editText = findViewById(R.id.edittext);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming before the empty check means input of only spaces is refused the same
                // way as no input.
                String word = editText.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    ToastUtils.showToast("请输入词语~");
                } else {
                    // The callback field is read at click time, so setCallBack may be called any
                    // time before the button is pressed; with none set the dialog still closes.
                    if (null != callBack)
                        callBack.onClickBtn(word);
                    dismiss();
                }

            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * 返回词语
         *
         * @param word 输入的词语
         */
        void onClickBtn(String word);
    }
}
