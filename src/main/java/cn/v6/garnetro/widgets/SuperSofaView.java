/*
 * A custom layout for a room's super sofa slot. It switches between an empty state with a
 * placeholder background and a filled state showing the holder's avatar, head frame and a
 * formatted number. Both constructors inflate the layout and start in the empty state.
 * setSuperSofaData picks the state from the SofaBean's identity fields.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.SofaBean;

public class SuperSofaView extends RelativeLayout {
    private ImageView backgroundImage;
    private ImageView headBackgroundImage;
    private V6ImageView headImage;
    private TextView numText;

    public SuperSofaView(@NonNull Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.room_super_sofa, this, true);
        backgroundImage = findViewById(R.id.super_sofa_bg);
        headBackgroundImage = findViewById(R.id.super_sofa_head_bg);
        headImage = findViewById(R.id.iv_header);
        numText = findViewById(R.id.tv_num);
        showEmptyState();
    }

    private void setData(SofaBean sofaBean) {
        if (null == sofaBean) {
            return;
        }
        // The avatar is replaced only when pic is non-empty, so an empty pic keeps the image
        // already shown.
        if (!TextUtils.isEmpty(sofaBean.getPic()))
            headImage.setImageURI(Uri.parse(sofaBean.getPic()));
        numText.setText(formatNum(sofaBean.getNum()));
    }

    public void setEmptySuperSofa() {
        showEmptyState();
    }

    public void setSuperSofaData(SofaBean sofaBean) {
        // The empty state is used only when frid, fuid and falias are all empty. sofaBean itself
        // must be non-null here.
        if (TextUtils.isEmpty(sofaBean.getFrid()) && TextUtils.isEmpty(sofaBean.getFuid()) && TextUtils.isEmpty(sofaBean.getFalias())) {// 无，展示无超级沙发状态
            showEmptyState();
            return;
        }

        backgroundImage.setImageResource(R.drawable.super_sofa_bg);
        headImage.setVisibility(VISIBLE);
        headBackgroundImage.setVisibility(VISIBLE);
        numText.setVisibility(VISIBLE);
        setData(sofaBean);
    }

    public SuperSofaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void showEmptyState() {
        backgroundImage.setImageResource(R.drawable.super_sofa_none_bg);
        headImage.setVisibility(GONE);
        headBackgroundImage.setVisibility(GONE);
        numText.setVisibility(GONE);
    }

    /**
     * Values above 100000 are truncated to whole ten-thousands with the 万 suffix, e.g. 123456
     * gives "12万". Exactly 100000 stays "100000".
     */
    private String formatNum(int num) {
        // 超过10万时以万为单位显示
        String format = String.valueOf(num);
        if (100000 < num)
            format = num / 10000 + "万";
        return format;
    }
}
