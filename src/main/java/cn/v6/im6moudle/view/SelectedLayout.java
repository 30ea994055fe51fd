/*
 * A row showing a rule title and a check icon, grouped by hand with peer rows into a single-choice
 * set. Each row keeps its own list of peers. selected shows the row's own icon and hides every
 * peer's icon. Peers must therefore be registered on every row for the choice to be mutually
 * exclusive.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedLayout extends RelativeLayout {
    private TextView ruleTitleView;
    private ImageView selectedIconView;

    private List<SelectedLayout> otherSelectedLayouts = new ArrayList<>();

    public SelectedLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public SelectedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SelectedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Every constructor inflates the same layout into this view, so both child views exist before
     * any other method runs.
     */
    private void initViews(Context context, @Nullable AttributeSet attrs){
        inflate(context, R.layout.layout_verify_rule_selected, this);
        ruleTitleView = findViewById(R.id.tv_rule_title);
        selectedIconView = findViewById(R.id.iv_selected_icon);
    }

    /**
     * Links are one-way and duplicates are not checked; register each peer on every row in the
     * group.
     */
    public void addOtherSelectedLayout(SelectedLayout otherLayout){
        otherSelectedLayouts.add(otherLayout);
    }

    /**
     * Calls only unselected on peers, so selecting a row never recurses back into it.
     */
    public void selected(){
        selectedIconView.setVisibility(VISIBLE);
        for(int i = 0; i < otherSelectedLayouts.size(); i ++){
            otherSelectedLayouts.get(i).unselected();
        }
    }

    public void setRuleText(String ruleText){
        ruleTitleView.setText(ruleText);
    }

    /**
     * Hides only this row's icon; peers are left untouched.
     */
    public void unselected(){
        selectedIconView.setVisibility(GONE);
    }
}
