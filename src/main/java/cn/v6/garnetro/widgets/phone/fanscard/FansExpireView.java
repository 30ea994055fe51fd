/*
 * Shows an expired fan card. The constructor inflates the layout, finds its three text views and
 * wires the open button. Later, setRoomFansCardBean stores a bean and fills the views from it: the
 * time view gets a fixed string, and the name view is filled by BitmapUtils.setFansCradView from
 * the bean's content, rank, fbbg and alias. A click on the open view is forwarded to the
 * FansUserOperateInterface set through setUserOperateInterface.
 */
package cn.v6.garnetro.widgets.phone.fanscard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.interfaces.FansUserOperateInterface;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

public class FansExpireView extends RelativeLayout {
    private TextView fansTimeView;
    private DraweeTextView fansNameView;
    private TextView expireOpenView;
    private FansUserOperateInterface userOperateInterface;
    private RoomFansCardBean roomFansCardBean;
    private Context context;


    public FansExpireView(Context context) {
        this(context, null);
    }

    public FansExpireView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansExpireView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The two shorter constructors delegate here, so the child views and the click listener
        // exist before any setter can be called.
        initViews();

    }

    private void initViews() {
        View.inflate(context, R.layout.fans_card_expire, this);

        fansNameView = findViewById(R.id.tv_fans_name);
        fansTimeView = findViewById(R.id.tv_fans_time);
        expireOpenView = findViewById(R.id.tv_fans_expire_open);
        bindListeners();
    }


    public RoomFansCardBean getRoomFansCardBean() {
        return roomFansCardBean;
    }

    /**
     * The bean must be non-null; an empty liver alias returns early and leaves the views showing
     * whatever they showed before.
     */
    public void setFansBeanData(RoomFansCardBean roomFansCardBean) {
        if (TextUtils.isEmpty(roomFansCardBean.getLiverAlias())) {
            return;
        }
        fansTimeView.setText(context.getString(R.string.fans_expire_reason));
        // The last argument is 12dp converted to pixels, for example 24 at density 2.
        BitmapUtils.setFansCradView(fansNameView, roomFansCardBean.getContent(),roomFansCardBean.getRank(),
                roomFansCardBean.getFbbg(),roomFansCardBean.getLiverAlias(),DensityUtil.dip2px(12.0f));

    }

    public void setRoomFansCardBean(RoomFansCardBean roomFansCardBean) {
        // Stored before the views are filled, so getRoomFansCardBean returns this bean even when
        // setFansBeanData returns early.
        this.roomFansCardBean = roomFansCardBean;

        setFansBeanData(roomFansCardBean);
    }

    public void setUserOperateInterface(FansUserOperateInterface userOperateInterface) {
        this.userOperateInterface = userOperateInterface;

    }

    private void bindListeners() {

        expireOpenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setUserOperateInterface, or after it was given null, do
                // nothing.
                if (userOperateInterface != null) {
                    userOperateInterface.openFansBrand();
                }
            }
        });

    }
}
