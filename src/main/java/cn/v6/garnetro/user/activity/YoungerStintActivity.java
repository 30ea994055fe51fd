/*
 * Notice screen built from activity_younger_mask that shows the younger_modue_use_restrict text.
 * The close icon finishes it, and the close-mode text opens YoungerCloseActivity without finishing
 * this screen. onCreate must call initView before initData, since initData writes into the
 * TextView that initView looks up.
 */
package cn.v6.garnetro.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

@Deprecated
public class YoungerStintActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView closeIcon;
    private TextView infoView;
    private TextView closeModeView;

    private void initData() {
        infoView.setText(getString(R.string.younger_modue_use_restrict));
    }

    private void initView() {
        closeIcon = findViewById(R.id.iv_close);
        infoView = findViewById(R.id.tv_younger_mode_info);
        closeModeView = findViewById(R.id.tv_close_younger_mode);

        closeIcon.setOnClickListener(this);
        closeModeView.setOnClickListener(this);
    }
    public static void open(Context context) {
        Intent intent=new Intent(context,YoungerStintActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the close icon and the close-mode text, so views are told apart
        // by id.
        int id=v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_close_younger_mode) {
            YoungerCloseActivity.goToYoungerCloseActivity(YoungerStintActivity.this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_mask);
        initView();
        initData();
    }
}
