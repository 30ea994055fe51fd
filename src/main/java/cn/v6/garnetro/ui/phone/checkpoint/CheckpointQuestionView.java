/*
 * Shows the checkpoint's level title, its question text and a cover image loaded from a URL.
 * setData is the only entry point. It updates each child only when the bean's matching field is
 * non-empty, so repeated calls overwrite only the fields that are present.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * <p>描述：显示第几关以及题目信息</p>
 */
public class CheckpointQuestionView extends FrameLayout {

    private TextView      tvName;
    private TextView      tvInfo;
    private V6ImageView   ivCover;
    /**
     * Kept so setData can read the level string templates.
     */
    private Context       context;

    public CheckpointQuestionView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointQuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_question, this, true);
        tvName = findViewById(R.id.tv_checkpoint_name);
        tvInfo = findViewById(R.id.tv_checkpoint_info);
        ivCover = findViewById(R.id.iv_checkpoint_cover);
    }

    public void setData(CheckpointDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        // An empty level number leaves the title from any earlier call in place.
        if (!TextUtils.isEmpty(detailBean.getNo())) {
            // Level "0" gets the fixed test-level string. Any other value, for example "3", is put
            // into the numbered template and coloured purple.
            if ("0".equals(detailBean.getNo())) {
                tvName.setText(context.getString(R.string.checkpoint_level_test));
            } else {
                tvName.setText(StringFormatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_level_no), detailBean.getNo()), "#7d49c5"));
            }
        }
        if (!TextUtils.isEmpty(detailBean.getInfo())) {
            // The info text is shown as given, with no formatting or colouring.
            tvInfo.setText(detailBean.getInfo());
        }
        if (!TextUtils.isEmpty(detailBean.getCover())) {
            // Fresco builds a controller for the cover URL with auto-play on, so an animated cover
            // starts playing once it loads. Setting a new controller on ivCover replaces the one
            // from the previous call.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(detailBean.getCover()))
                    .setAutoPlayAnimations(true)
                    .build();
            ivCover.setController(controller);
        }
    }
}
