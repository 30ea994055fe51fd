/*
 * Shows a given word in a dialog with a close button that dismisses it.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;

public class MultiWordGuessResultDialog extends Dialog {

    private TextView wordView;

    /**
     * The word is set once at construction and never changes; the close button dismisses the
     * dialog only while it is showing.
     */
    public MultiWordGuessResultDialog(@NonNull Context context, String word) {
        super(context, R.style.multi_Theme_Dialog);

        setContentView(R.layout.multi_dialog_word_guess_result);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }

            }
        });

        wordView = findViewById(R.id.tv_word);
        wordView.setText(word);
    }
}
