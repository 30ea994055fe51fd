/*
 * Lists the friends who can be invited to the room named by the "rid" extra and sends the chosen
 * ones an invitation. onCreate reads rid and wires the title bar so its right-hand text calls
 * inviteFriends. It then attaches the adapter and calls loadFriends, which fills the adapter from
 * the friend-list request. inviteFriends takes the adapter's selected ids and posts them in one
 * request. On success it shows the server's text and closes the page. Both requests go through the
 * nested Api interface and send the login uid, the stored encpass and rid as form fields.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.IMInviteFriendsListAdapter;
import cn.v6.im6moudle.bean.IMInviteFriendsListBean;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.example.im6moudle.R;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 邀请好友进房间（extra "rid"）：列出好友，选中后发出邀请
 */
@Route(path = "/im6/invite_friends_activity")
public class IMInviteFriendsListActivity extends IMNewMessageDialogBaseActivity {

    private IMInviteFriendsListAdapter adapter;
    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_invite_friends_list);
        // rid must be read before loadFriends runs, because both requests copy it into their form
        // fields. If the extra is missing it stays null.
        rid = getIntent().getStringExtra("rid");
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "邀请", null, "邀请好友",
                v -> finish(), v -> inviteFriends());
        RecyclerView recyclerView = findViewById(R.id.rv_invite_friends);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached before loadFriends is called, so onSucceed always
        // has an adapter to fill.
        adapter = new IMInviteFriendsListAdapter(this);
        recyclerView.setAdapter(adapter);
        loadFriends();
    }

    private void loadFriends() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("rid", rid);
        // The padapi argument picks the server script through the query string, while the params
        // map goes in the form body.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getFriendList("im-rc-inviteFriendList.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<IMInviteFriendsListBean>() {
                    @Override
                    public void onSucceed(IMInviteFriendsListBean bean) {
                        // A null bean or a null list leaves the adapter's current rows as they are
                        // rather than clearing them.
                        if (bean != null && bean.getList() != null) {
                            adapter.setData(bean.getList());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                    }
                }));
    }

    private void inviteFriends() {
        // With nothing selected, a tap on the title-bar text sends no request and shows no
        // message.
        if (adapter.getSelectIDs().isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("rid", rid);
        // The selected ids go out as one comma-separated string; for example, ids 12 and 34 become
        // "12,34".
        params.put("tuids", TextUtils.join(",", adapter.getSelectIDs()));
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .invite("im-rc-inviteFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        // content is the server's reply text. finish() closes the list only after
                        // the invite request has succeeded.
                        ToastUtils.showToast(content);
                        finish();
                    }

                    @Override
                    public Activity getShowActivity() {
                        return IMInviteFriendsListActivity.this;
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                    }
                }));
    }

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<IMInviteFriendsListBean>> getFriendList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> invite(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
