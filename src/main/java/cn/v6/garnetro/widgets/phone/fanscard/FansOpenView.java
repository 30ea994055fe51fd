/*
 * Shows the fan card before it is opened: a description with the liver's alias highlighted, a
 * four-column grid of privileges, and one image describing the selected privilege. setFansBeanData
 * formats the description and hands the privilege list to the adapter. Clicking a grid item
 * resizes the image view and loads that item's desc3x image. The open and auto renewal buttons
 * forward to the FansUserOperateInterface when one is set.
 */
package cn.v6.garnetro.widgets.phone.fanscard;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.PrivilegeInfoAdapter;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.interfaces.FansUserOperateInterface;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FansOpenView extends RelativeLayout {
    private TextView descView;
    private FansUserOperateInterface userOperateInterface;
    private Context context;
    private PrivilegeInfoAdapter privilegeAdapter;
    private V6ImageView privilegeImageView;


    public FansOpenView(Context context) {
        this(context, null);
    }

    public FansOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        View.inflate(context, R.layout.fans_card_open, this);

        descView = findViewById(R.id.tv_fans_my);
        // Both button listeners read userOperateInterface at click time, so the interface can be
        // set any time after construction.
        findViewById(R.id.tv_open_auto_renewal).setOnClickListener(v -> {
            if (userOperateInterface != null) {
                userOperateInterface.openFansAutoRenewal();
            }
        });
        findViewById(R.id.tv_fans_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userOperateInterface != null) {

                    userOperateInterface.openFansBrand();
                }
            }
        });

        RecyclerView privilegeInfo = findViewById(R.id.rv_privilege_info);
        privilegeInfo.setLayoutManager(new GridLayoutManager(getContext(),4));
        privilegeAdapter = new PrivilegeInfoAdapter(getContext());
        privilegeInfo.setAdapter(privilegeAdapter);
        privilegeAdapter.setOnClickItemListener(new PrivilegeInfoAdapter.OnClickItemListener(){

            @Override
            public void onClickItem(int pos, @NotNull RoomFansCardBean.PrivilegeData privilegeData) {
                // privilegeImageView is assigned only after this listener is registered; that
                // works because the listener reads it only when an item is clicked, after
                // initViews has finished.
                ViewGroup.LayoutParams layoutParams = privilegeImageView.getLayoutParams();

                // Position 2 gets double height, 94dp (188px at density 2); any other position
                // gets 47dp (94px).
                if(pos==2){
                    layoutParams.height = DensityUtil.dip2px(94);
                }else{
                    layoutParams.height = DensityUtil.dip2px(47);
                }
                privilegeImageView.setLayoutParams(layoutParams);


                privilegeImageView.setImageURI(privilegeData.getDesc3x(),getContext());
            }
        });

        privilegeImageView = findViewById(R.id.iv_privilege_desc);
    }

    private void setPrivilegeData(List<RoomFansCardBean.PrivilegeData> privileges) {
        // A null list leaves the adapter and the image as they were.
        if(privileges==null){
            return;
        }
        privilegeAdapter.updateData(privileges);

        // At start the image shows the third privilege's description, when there are at least
        // three items and that item is non-null; the image height stays whatever the layout or the
        // last click set.
        if(privileges.size()>2&&privileges.get(2)!=null){
            privilegeImageView.setImageURI(privileges.get(2).getDesc3x());
        }
    }

    public void setFansBeanData(RoomFansCardBean roomFansCardBean) {
        // The bean must be non-null; an empty alias returns before anything changes, privileges
        // included.
        if(TextUtils.isEmpty(roomFansCardBean.getLiverAlias())){
            return;
        }

        String fans_no_open = String.format(context.getString(R.string.fans_no_open),
                roomFansCardBean.getLiverAlias());
        // The first occurrence of the alias in the formatted text is colored. For a formatted text
        // "xx ab yy" with alias "ab", start is 3 and the span covers 3 to 5.
        int start = fans_no_open.indexOf(roomFansCardBean.getLiverAlias());
        SpannableString spannableString = new SpannableString(fans_no_open);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f6529d")), start, start + roomFansCardBean.getLiverAlias().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);
        setPrivilegeData(roomFansCardBean.getPrivilege());

    }

    public void setUserOperateInterface(FansUserOperateInterface userOperateInterface) {
        this.userOperateInterface = userOperateInterface;

    }

}
