/*
 * Shows a popup list of users to pick from. The constructor wraps the given list in a
 * SelectUserPopAdapter, shows it in a vertical RecyclerView, sizes the window to fit the list, and
 * registers itself as the adapter's click listener. A tapped row's uid and name are passed on to
 * the listener given to setClickListener, if there is one, and then the popup closes.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SelectUserPopAdapter;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

public class RoomNameSelectUserPop extends PopupWindow implements SelectUserPopAdapter.ClickListener {
    private Context context;

    private SelectUserPopAdapter adapter;
    private ClickListener clickListener;


    public RoomNameSelectUserPop(Context context,List<RadioMICListBean.RadioMICContentBean> roomNameData){
        this.context = context;

        adapter = new SelectUserPopAdapter(context,roomNameData);
        adapter.setClickListener(this);

        RecyclerView recyclerView = new RecyclerView(this.context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(128),ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(DensityUtil.dip2px(128));

        // Height allows 30dp per row, capped at five rows, plus 20dp. For example, 3 users give
        // 30*3+20 = 110dp and 8 users stop at 170dp, so the list scrolls. An empty list leaves
        // only the 20dp.
        if (roomNameData.size()>=5){
            setHeight(DensityUtil.dip2px(30)*5+DensityUtil.dip2px(20));
        }else {
            setHeight(DensityUtil.dip2px(30)*roomNameData.size()+DensityUtil.dip2px(20));
        }
        setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.room_small_guide));
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onCliclItem(String uid, String userName) {
        if (clickListener!=null){
            clickListener.onCliclItem(uid,userName);
        }
        // The popup is dismissed even when no listener is set, so any row tap closes it.
        dismiss();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onCliclItem(String uid,String userName);
    }
}
