/*
 * A floating campaign banner. init inflates its layout, swallows taps on the background and makes
 * the close button hide the view. setValue sizes the image from a FloatInfoBean, loads it from the
 * given URL, and makes a tap open EventActivity with the bean's url and title. Both the close
 * button and a tap on the image set the view to GONE, and setValue shows it again.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FloatInfoBean;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

public class HallCampaignView extends RelativeLayout {

    private ImageView closeButton;
    private V6ImageView campaignImage;
    private FloatInfoBean floatInfo;
    private Context context;


    public HallCampaignView(Context context) {
        super(context);
        init(context);
    }

    public void setValue(FloatInfoBean floatInfo, String flashLight) {
        setVisibility(View.VISIBLE);
        this.floatInfo = floatInfo;
        ViewGroup.LayoutParams layoutParams = campaignImage.getLayoutParams();
        // Each side is a third of the bean's size, treated as dp and converted to pixels; the
        // layout params object is changed in place.
        layoutParams.width = DensityUtil.dip2px(floatInfo.getWidth() / 3);
        layoutParams.height = DensityUtil.dip2px(floatInfo.getHeight() / 3);
        closeButton.setVisibility(VISIBLE);
        campaignImage.setVisibility(VISIBLE);
        // The image comes from the flashLight argument, not from the bean.
        V6ImageLoader.getInstance().disPlayFromUrl(campaignImage, flashLight);
        campaignImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The openEvent preference is set to true before the event page is launched.
                SharedPreferencesUtils.put(0, "openEvent", true);
                Intent intent = new Intent(context, EventActivity.class);
                intent.putExtra("eventurl", floatInfo.getUrl());
                intent.putExtra("eventTitle", floatInfo.getTitle());
                context.startActivity(intent);
                // Hides the banner once the event page has been started.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Every constructor calls this; it keeps the context for starting the event activity later.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_hall_campaign, this, true);
        View layout = findViewById(R.id.layout);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件，避免传递到下层
            }
        });
        campaignImage = (V6ImageView) findViewById(R.id.campaign);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public HallCampaignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HallCampaignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
