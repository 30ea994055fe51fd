package cn.v6.garnetro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.hall.AnchorRadioDelegate;
import cn.v6.garnetro.v6library.bean.RadioBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.recyclerview.MultiItemTypeAdapter;

/**
 * A hall list (the label page's radio rows): the row shows the anchor's name, count and title,
 * and a tap hands the row's room to the listener, which opens the room as the label page does.
 */
@RunWith(RobolectricTestRunner.class)
public class HallListJobTest {

    @Test
    public void radioRowShowsAnchorAndTapOpensRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RadioBean radio = JsonParseUtils.json2Obj("{\"uid\":\"1001\",\"tplType\":3,\"num\":12,\"typeId\":100,"
                + "\"typeTitle\":\"交友\",\"userInfo\":{\"alias\":\"主播1001\",\"rid\":\"1001\"},"
                + "\"roomInfo\":{\"title\":\"欢迎来到1001的直播间\"}}", RadioBean.class);
        WrapperRoom room = new WrapperRoom(WrapperRoom.ANCHOR_RADIO);
        room.setRadioBean(radio);
        List<WrapperRoom> rooms = new ArrayList<>();
        rooms.add(room);

        MultiItemTypeAdapter<WrapperRoom> adapter = new MultiItemTypeAdapter<>(activity, rooms);
        adapter.addItemViewDelegate(WrapperRoom.ANCHOR_RADIO, new AnchorRadioDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioBean item = (RadioBean) v.getTag();
                SimpleRoomBean roomBean = new SimpleRoomBean();
                roomBean.setTplType(String.valueOf(item.getTplType()));
                roomBean.setUid(item.getUid());
                IntentUtils.gotoRoomForOutsideRoom(activity, roomBean);
            }
        }));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        View row = list.getChildAt(0);
        assertNotNull(row);
        assertEquals("主播1001", ((TextView) row.findViewById(R.id.alias)).getText().toString());
        assertEquals("欢迎来到1001的直播间", ((TextView) row.findViewById(R.id.liveTitle)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a tap on the row opens the room", opened);
    }
}
