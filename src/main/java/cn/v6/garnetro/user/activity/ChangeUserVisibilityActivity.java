/*
 * Lets the user switch between two status values, "0" and "1", by tapping one of two text views.
 * The current value arrives in the visibleStatus extra and is kept in the status field, which
 * decides which view is selected. A tap posts the chosen value to the server. Only when the reply
 * flag is "001" do the field and views change and an OK result carrying currentUserStatus get set,
 * so the caller learns the new value after this screen closes.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更改在线状态显示（"0"显身，"1"隐身），结果以currentUserStatus返回
 */
public class ChangeUserVisibilityActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String status;
    private TextView visibleView;
    private TextView invisibleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_visibility);
        initDefaultTitleBar(null, null, null, null, "在线状态", v -> finish(), null);
        // This is null when the extra is absent; updateSelected then treats it like "0".
        status = getIntent().getStringExtra("visibleStatus");
        visibleView = findViewById(R.id.tv_user_visible);
        invisibleView = findViewById(R.id.tv_user_invisible);
        visibleView.setOnClickListener(this);
        invisibleView.setOnClickListener(this);
        updateSelected();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the invisible one maps to "0".
        setUserVisible(v.getId() == R.id.tv_user_invisible ? "1" : "0");
    }

    private void updateSelected() {
        // Exactly one view is selected. Anything except "1", including null, selects the visible
        // view.
        visibleView.setSelected(!"1".equals(status));
        invisibleView.setSelected("1".equals(status));
    }

    private void setUserVisible(final String newStatus) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        params.add(new BasicNameValuePair("status", newStatus));
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "user-setUserVisible.php"));
        // The Handler is created on the main thread here, so handleMessage runs there and may
        // update views. The reply string is read from the message data under the key result.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // The literal "fail" marks a transport failure. It shows error 1006 before any
                // JSON parsing.
                if ("fail".equals(result)) {
                    HandleErrorUtils.showErrorToast(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        // Status changes only after the server confirms, so a rejected call leaves
                        // the selection as it was.
                        status = newStatus;
                        updateSelected();
                        Intent data = new Intent();
                        data.putExtra("currentUserStatus", status);
                        // setResult can run once per successful tap; the last confirmed value is
                        // what the caller receives.
                        setResult(RESULT_OK, data);
                    } else {
                        HandleErrorUtils.handleErrorResult(flag, jsonObject.optString("content"), ChangeUserVisibilityActivity.this);
                    }
                } catch (Exception e) {
                    // A malformed reply, a missing flag or a null result string ends here as error
                    // 1007.
                    HandleErrorUtils.showErrorToast(1007);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }
}
