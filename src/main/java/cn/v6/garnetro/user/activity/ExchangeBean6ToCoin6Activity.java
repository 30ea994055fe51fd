/*
 * Loads a list of exchange tiers from the server, lets the user pick one and asks for confirmation
 * before exchanging. Both server calls go through send, which posts the login id and encpass. A
 * null amount means the tier-list call; a non-null amount means the exchange call, which adds
 * coin6. The tiers live in rules, shared with the adapter by reference, and exchangeAmount holds
 * the c value of the chosen tier. The confirm dialog reaches this activity only through an
 * ExchangeConfirmHolder.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.ExchangeBean6ToCoin6Adapter;
import cn.v6.garnetro.user.bean.ExchangeRulesBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 六豆兑换六币：兑换档位（c 得到的六币，w 花费的六豆）来自服务器，选中后确认兑换
 */
public class ExchangeBean6ToCoin6Activity extends BaseFragmentActivity {
    /**
     * This is the c value of the selected tier. It is null before the tier list arrives, or when
     * the list came back empty.
     */
    String exchangeAmount;
    /**
     * The adapter holds this same list instance, so it is refilled in place rather than replaced.
     */
    private List<Map<String, String>> rules = new ArrayList<>();
    private ExchangeBean6ToCoin6Adapter adapter;
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_bean6_to_coin6);
        initDefaultTitleBar(null, null, null, null, "兑换六币", v -> finish(), null);
        descView = findViewById(R.id.tv_exchange_desc);
        ListView listView = findViewById(R.id.lv_exchange);
        adapter = new ExchangeBean6ToCoin6Adapter(rules, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setCheckItem(position);
            // Keeps the highlighted row and the amount to exchange in step.
            exchangeAmount = rules.get(position).get("c");
        });
        findViewById(R.id.tv_exchange_submit).setOnClickListener(v -> {
            // Nothing happens until a tier is known, for example while the tier list is still
            // loading.
            if (exchangeAmount == null) {
                return;
            }
            new DialogUtils(this).createConfirmDialog(0, "确定兑换" + exchangeAmount + getString(R.string.user_coin6) + "吗？",
                    new ExchangeDialogListener(new ExchangeConfirmHolder(this))).show();
        });
        // First request. The null amount makes send treat the reply as the tier list.
        send("coop-mobile-exchangeRules.php", null);
    }

    /**
     * A non-null amount makes send add coin6 and show the reply content as a toast instead of
     * parsing tiers.
     */
    void exchange(String amount) {
        send("coop-mobile-exchangeBean6ToCoin6.php", amount);
    }

    private void send(final String padapi, final String amount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // amount also acts as the mode switch: null leaves out coin6 and selects the tier-list
        // branch in the handler below.
        if (amount != null) {
            params.add(new BasicNameValuePair("coin6", amount));
        }
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", padapi));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    HandleErrorUtils.showErrorToast(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    // getString throws when content is missing. Even an error reply must carry
                    // content, or it falls through to error 1007 instead of reaching
                    // handleErrorResult.
                    String content = jsonObject.getString("content");
                    if (!"001".equals(flag)) {
                        HandleErrorUtils.handleErrorResult(flag, content, ExchangeBean6ToCoin6Activity.this);
                    } else if (amount == null) {
                        ExchangeRulesBean rulesBean = JsonParseUtils.json2Obj(content, ExchangeRulesBean.class);
                        rules.clear();
                        // A null bean or list throws here and is reported as error 1007, after
                        // rules has already been cleared.
                        rules.addAll(rulesBean.getList());
                        descView.setText(rulesBean.getDesc());
                        adapter.setCheckItem(0);
                        // The first tier is preselected in both the adapter and exchangeAmount.
                        // For example, tiers with c values 10 and 50 start with 10 chosen.
                        exchangeAmount = rules.isEmpty() ? null : rules.get(0).get("c");
                    } else {
                        // After a successful exchange only the server text is shown; the tier list
                        // is not reloaded.
                        ToastUtils.showToast(content);
                    }
                } catch (Exception e) {
                    HandleErrorUtils.showErrorToast(1007);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }

    /**
     * Carries this activity to the dialog listener, keeping a strong reference for as long as the
     * listener is alive.
     */
    static class ExchangeConfirmHolder {
        final ExchangeBean6ToCoin6Activity exchangeActivity;

        ExchangeConfirmHolder(ExchangeBean6ToCoin6Activity exchangeActivity) {
            this.exchangeActivity = exchangeActivity;
        }
    }
}
