/*
 * A gift banner with a background image, one recipient avatar and name, and a message line,
 * inflated from include_gift_with_one_headicon. setGiftLottieInfo fills these from a
 * LottieGiftInfo and makes the background clickable. When the info carries a usable link target,
 * the click posts the info object itself on V6RxBus for a subscriber to act on. An empty recipient
 * picture, name or message leaves whatever that view already shows.
 */
package cn.v6.giftanim.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.giftanim.R;
import cn.v6.giftanim.bean.LottieGiftInfo;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

public class ViewGiftOneHeadIcon extends RelativeLayout {
    public V6ImageView v6BackGround;
    public V6ImageView toPic;
    public TextView toName;
    public TextView tv_msg;

    public ViewGiftOneHeadIcon(Context context) {
        this(context, null);
    }

    public ViewGiftOneHeadIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewGiftOneHeadIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The child views are looked up once after inflating into this layout. setGiftLottieInfo
        // writes to these fields directly.
        View.inflate(context, R.layout.include_gift_with_one_headicon, this);
        v6BackGround = (V6ImageView) findViewById(R.id.iv_background);
        toPic = (V6ImageView) findViewById(R.id.iv_to_pic);
        toName = (TextView) findViewById(R.id.tv_name);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
    }

    public void setGiftLottieInfo(LottieGiftInfo info) {
        // Only the background view is checked before use. Its image URI is set even when the value
        // is empty, unlike the other fields.
        if (v6BackGround == null) {
            return;
        }
        v6BackGround.setImageURI(info.getBgPic());
        v6BackGround.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type "1" needs a non-empty linktuid and type "2" a non-empty link. Any
                // other type or an empty target makes the click do nothing. Posting also requires
                // the view's context to be an Activity.
                if("1".equals(info.getLinktype()) && !TextUtils.isEmpty(info.getLinktuid())){
                    if(getContext() instanceof Activity){
                        V6RxBus.INSTANCE.postEvent(info);
                    }
                }else if("2".equals(info.getLinktype()) && !TextUtils.isEmpty(info.getLink())){
                    if(getContext() instanceof Activity){
                        V6RxBus.INSTANCE.postEvent(info);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(info.getToPic())) {
            toPic.setImageURI(info.getToPic());
        }
        if (!TextUtils.isEmpty(info.getToName())) {
            toName.setText(info.getToName());
        }
        if (!TextUtils.isEmpty(info.getPropMsg())) {
            // fromHtml parses the markup and toString drops the styling, so "<b>hi</b>" shows as
            // plain "hi".
            tv_msg.setText(Html.fromHtml(info.getPropMsg()).toString());
        }
    }
}
