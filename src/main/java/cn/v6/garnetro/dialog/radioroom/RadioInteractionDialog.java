/*
 * Dialog offering two sets of interactive items: a horizontal strip of games (type "1") and a
 * six-column grid of expressions (type "2"). The constructor builds both lists, layout managers
 * and adapters, and onCreate only attaches them to the inflated RecyclerViews. Data is pushed in
 * from outside through notifyDataSetChanged, which replaces list contents per type. show() asks
 * the radio message socket for the list until data has arrived once. Tapping an item sends the
 * choice (or a light command for one game id) and closes the dialog.
 */
package cn.v6.garnetro.dialog.radioroom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioDazzleListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RadioInteractionDialog extends Dialog {

    private Activity activity;
    private RadioActivityBusiness business;

    /**
     * These lists are handed to the adapters and mutated in place, so clear/addAll plus notify is
     * what updates the screen.
     */
    private List<RadioDazzleListBean.ItemBean> gameItems;
    private List<RadioDazzleListBean.ItemBean> expressionItems;

    private LinearLayoutManager gameLayoutManager;
    private GridLayoutManager expressionLayoutManager;
    private SimpleItemTypeAdapter<RadioDazzleListBean.ItemBean> gameAdapter;
    private SimpleItemTypeAdapter<RadioDazzleListBean.ItemBean> expressionAdapter;

    /**
     * 是否已获取到数据
     */
    private boolean hasData;

    public RadioInteractionDialog(@NonNull Activity context, RadioActivityBusiness business) {
        super(context, R.style.Theme_dialog);
        activity = context;
        this.business = business;
        gameItems = new ArrayList<>();
        expressionItems = new ArrayList<>();
        gameLayoutManager = new LinearLayoutManager(context);
        gameLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Expressions are laid out in six columns.
        expressionLayoutManager = new GridLayoutManager(context, 6);
        // Game cells use 12sp dark-grey labels with an 8dp top gap and 18dp side margins on the
        // image.
        gameAdapter = new SimpleItemTypeAdapter<RadioDazzleListBean.ItemBean>(context, R.layout.item_radio_overlay_dialog, gameItems) {
            @Override
            protected void convert(ViewHolder holder, RadioDazzleListBean.ItemBean s, int position) {
                TextView textView = holder.getView(R.id.tv_item);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setText(s.getName());
                ViewGroup.MarginLayoutParams tvParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                tvParams.topMargin = DensityUtil.dip2px(8);
                textView.setLayoutParams(tvParams);

                V6ImageView imageView = holder.getView(R.id.sdv_item);
                ViewGroup.MarginLayoutParams ivParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                ivParams.leftMargin = DensityUtil.dip2px(18);
                ivParams.rightMargin = DensityUtil.dip2px(18);
                imageView.setLayoutParams(ivParams);
                imageView.setImageURI(Uri.parse(s.getPic()));
            }
        };
        gameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes gameItems directly, because the adapter is backed by that same
                // list.
                sendGameSelection("1", position);
                // The dialog closes even when sendGameSelection returned early, for example when
                // the user is not logged in.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // Expression cells are denser than game cells: 10sp lighter-grey labels, 4dp above and
        // 15dp below the label, and 8dp side margins on the image.
        expressionAdapter = new SimpleItemTypeAdapter<RadioDazzleListBean.ItemBean>(context, R.layout.item_radio_overlay_dialog, expressionItems) {
            @Override
            protected void convert(ViewHolder holder, RadioDazzleListBean.ItemBean s, int position) {
                TextView textView = holder.getView(R.id.tv_item);
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#a4a4a4"));
                textView.setText(s.getName());
                ViewGroup.MarginLayoutParams tvParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                tvParams.topMargin = DensityUtil.dip2px(4);
                tvParams.bottomMargin = DensityUtil.dip2px(15);
                textView.setLayoutParams(tvParams);

                V6ImageView imageView = holder.getView(R.id.sdv_item);
                ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                imageParams.leftMargin = DensityUtil.dip2px(8);
                imageParams.rightMargin = DensityUtil.dip2px(8);
                imageView.setLayoutParams(imageParams);
                imageView.setImageURI(Uri.parse(s.getPic()));

            }
        };
        expressionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                sendGameSelection("2", position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * A null bean, or a null or empty result, changes nothing. Otherwise each entry of type "1"
     * replaces the games and each of type "2" replaces the expressions; other types are ignored,
     * and a repeated type leaves its last entry. Example: a result holding only a type "2" entry
     * with three items yields three expressions, unchanged games, and hasData true. hasData turns
     * true even if no entry matched a known type.
     */
    public void notifyDataSetChanged(RadioDazzleListBean dazzleListBean) {
        if (dazzleListBean == null) {
            return;
        }
        if (dazzleListBean.getResult() != null) {
            List<RadioDazzleListBean.ListBean> listBeans = dazzleListBean.getResult();
            if (!listBeans.isEmpty()) {
                hasData = true;
                for (RadioDazzleListBean.ListBean listBean : listBeans) {
                    String type = listBean.getType();
                    if ("1".equals(type)) {
                        gameItems.clear();
                        gameItems.addAll(listBean.getList());
                        gameAdapter.notifyDataSetChanged();
                    } else if ("2".equals(type)) {
                        expressionItems.clear();
                        expressionItems.addAll(listBean.getList());
                        expressionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the RecyclerViews can be looked up.
        setContentView(R.layout.dialog_radio_interaction);
        RecyclerView radioGameRecyclerView = findViewById(R.id.rv_radio_game);
        RecyclerView expressionRecyclerView = findViewById(R.id.rv_head_expression);
        // Items pushed in before onCreate are already in the backing lists and show as soon as the
        // adapters attach.
        radioGameRecyclerView.setLayoutManager(gameLayoutManager);
        radioGameRecyclerView.setAdapter(gameAdapter);
        expressionRecyclerView.setLayoutManager(expressionLayoutManager);
        expressionRecyclerView.setAdapter(expressionAdapter);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // No dim behind the dialog, full width, height wrapping its content.
        params.dimAmount = 0.f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void show() {
        // The request is sent after the dialog is showing, and only while no data has arrived;
        // once data has arrived, later shows reuse the cached lists.
        super.show();
        if (!hasData && business != null && business.getChatSocket() != null) {
            business.getRadioMsgSocket().sendGetRadioDazzleListCommand();
        }
    }

    /**
     * Returns silently without a business or chat socket, and stops after the login check if the
     * user is not logged in (that check is passed the activity). Example: tapping expression 2
     * sends sendVoiceGameCommand("2", expressionItems.get(2).getEid()).
     */
    private void sendGameSelection(String type, int position) {
        if (business == null || business.getChatSocket() == null) {
            return;
        }
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        String dazzleId = "";
        if (type.equals("1")) {
            dazzleId = gameItems.get(position).getEid();
            // The game whose eid is "4" sends sendLight with the logged-in uid instead of the
            // voice-game command.
            if ("4".equals(dazzleId)) {
                //点灯
                business.getRadioMsgSocket().sendLight(UserInfoUtils.getLoginUID());
                return;
            }
        } else if (type.equals("2")) {
            dazzleId = expressionItems.get(position).getEid();
        }
        business.getChatSocket().sendVoiceGameCommand(type, dazzleId);
    }
}
