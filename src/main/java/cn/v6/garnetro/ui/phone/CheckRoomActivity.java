/*
 * A routed screen that opens a room and shows nothing of its own. After V6Router injects ruid and
 * rid from the intent, it asks RoomTypeRequest for the room's type, opens the room that matches
 * that template type, and finishes. A null result, an error or server error info makes it finish
 * without opening anything.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.RoomTypeRequest;
import cn.v6.garnetro.v6library.utils.IntentUtils;

@Route(path = "/garnetro/check_room_activity")
public class CheckRoomActivity extends FragmentActivity {

	@Autowired(name = "ruid")
	public String ruid;

	@Autowired(name = "rid")
	public String rid;

	RoomTypeRequest roomTypeRequest;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before requestRoomType, because the request reads ruid and rid.
		V6Router.getInstance().inject(this);
		setContentView(R.layout.activity_check_room);
		if (roomTypeRequest == null) {
			roomTypeRequest = new RoomTypeRequest();
		}

		requestRoomType();
	}


	private void requestRoomType() {
		roomTypeRequest.getRoomType(ruid, rid, new ObserverCancelableImpl<RoomTypeBean>(new RetrofitCallBack<RoomTypeBean>() {
					@Override
					public void onSucceed(RoomTypeBean bean) {
						if (bean == null) {
							finish();
							return;
						}
						// The template type from the response decides which room screen opens.
						// Finishing afterwards removes this screen from the back stack.
						IntentUtils.openRoomByTplType(CheckRoomActivity.this, IntentUtils.generateSimpleRoomBean(ruid, rid, bean.getTplType()));
						finish();
					}

					@Override
					public void error(Throwable e) {
						finish();
					}

					@Override
					public void handleErrorInfo(String code, String message) {
						finish();
					}
				})
		);

	}

}
