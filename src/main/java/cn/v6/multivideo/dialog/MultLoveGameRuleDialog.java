/*
 * Lists love-game rules as lines of text in a vertical RecyclerView. The constructor inflates the
 * layout and wires the list and close button. setBean then copies the rule strings from a
 * MultVideoGameIntroSocketBean into ruleList and refreshes the adapter, which reads that field on
 * every count and bind.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.garnetro.v6library.bean.MultVideoGameIntroSocketBean;

import java.util.ArrayList;
import java.util.List;

public class MultLoveGameRuleDialog extends Dialog {
    private MultVideoGameIntroSocketBean bean;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private RuleAdapter adapter;
    /**
     * Starts empty so the adapter reports zero items until setBean supplies rules.
     */
    private List<String> ruleList = new ArrayList<>();

    public MultLoveGameRuleDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog);
        this.context = context;
        setContentView(R.layout.multi_dialog_mult_love_game_rule);
        initViews();
    }

    /**
     * Dereferences bean at once in loadRules, so a non-null bean is needed. The rules are loaded
     * before notifyDataSetChanged so that the refresh sees the new list.
     */
    public void setBean(MultVideoGameIntroSocketBean bean) {
        this.bean = bean;
        loadRules();
        this.adapter.notifyDataSetChanged();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_love_game_rule);
        closeButton = findViewById(R.id.iv_love_game_close);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RuleAdapter();
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(v -> dismiss());
    }


    /**
     * Replaces the field with the bean's own list rather than copying it. When content or its list
     * is null, the previous rules stay, which is the empty list on first use.
     */
    private void loadRules() {
        if (bean.getContent() != null && bean.getContent().getList() != null) {
            List<String> list = bean.getContent().getList();
            ruleList = list;
        }
    }


    private class RuleViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public RuleViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_love_game_rule_content);
        }
    }

    /**
     * Inner class, so getItemCount and onBindViewHolder read the dialog's current ruleList field
     * and pick up a reassigned list after the next notify.
     */
    private class RuleAdapter extends RecyclerView.Adapter<RuleViewHolder> {

        @Override
        public int getItemCount() {
            return ruleList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
            // Guards against a position outside the current list, for example position 3 when
            // ruleList holds 3 items, and returns without binding.
            if (position < 0 || position >= ruleList.size() || holder == null) {
                return;
            }
            holder.contentText.setText(ruleList.get(position));
        }

        @Override
        @NonNull
        public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_love_game_rule, parent, false);
            return new RuleViewHolder(view);
        }

    }
}
