/*
 * Shows a horizontal, scrollable row of RadioUser entries beside a select-all checkbox and keeps
 * the two in step. Tapping an entry's head picture flips that one user's selection. Ticking or
 * unticking the checkbox overwrites every user's selection and repaints the list. The
 * keepUserSelection flag is shared between the item listener and the checkbox listener, so
 * unticking the box because one user was deselected leaves the other users as they were.
 * micValueView's selected state follows the checkbox.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftbox.R;
import cn.v6.giftbox.adapter.RadioSelectAdapter;
import cn.v6.giftbox.bean.RadioUser;

import java.util.ArrayList;
import java.util.List;

public class GiftBoxReceiveRecyceView extends LinearLayout {

    public GiftBoxReceiveRecyceView(Context context) {
        this(context, null);
    }
    private RecyclerView recyclerView;
    private CheckBox checkBox;
    private TextView micValueView;
    private RadioSelectAdapter adapter;
    /**
     * The same list object is handed to the adapter, returned by getmRadioUserList and edited in
     * place by both listeners.
     */
    private List<RadioUser> radioUserList=new ArrayList<>();
    /**
     * True only while the item listener is unticking the checkbox. It tells the checkbox listener
     * to skip selectAllUsers.
     */
    private boolean keepUserSelection;


    public List<RadioUser> getmRadioUserList() {
        return radioUserList;
    }

    public GiftBoxReceiveRecyceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isCheckBoxChecked(){
        return checkBox!=null&&checkBox.isChecked();
    }

    public void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    public GiftBoxReceiveRecyceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.giftbox_radio_mic, this);
        recyclerView = findViewById(R.id.mic_list);
        checkBox = findViewById(R.id.checkbox_mic);
        micValueView=findViewById(R.id.tv_mic_value);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter=new RadioSelectAdapter(radioUserList);
        recyclerView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        adapter.setOnClickItemListener(new RadioSelectAdapter.OnClickItemListener() {
            @Override
            public void onClickHeadPic(int position) {
               RadioUser radio=  radioUserList.get(position);
               // Toggles only this user. Selecting someone while the box is unticked never ticks
               // the box, even when every user ends up selected.
               radio.setSelect(!radio.isSelect());
               adapter.notifyItemChanged(position);
               // Deselecting one user while select-all is ticked unticks the box.
               // The other users keep their selection.
               if(checkBox.isChecked()&&!radio.isSelect()){
                   // CompoundButton.setChecked runs the checkbox listener before it returns, so
                   // the flag must be set before the call and cleared right after it. If it stayed
                   // set, later taps on the box would no longer select or clear everyone. Example:
                   // three users are selected through the box and the second one is tapped; the
                   // box unticks and the first and third stay selected.
                   keepUserSelection=true;
                   checkBox.setChecked(false);
                   keepUserSelection=false;
                   micValueView.setSelected(false);
               }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               micValueView.setSelected(isChecked);
               // Overwrites every user's selection. This also runs for programmatic setChecked()
               // calls whenever the state actually changes, except when one user is tapped off.
               if(!keepUserSelection){
                   selectAllUsers(isChecked);
               }
            }
        });
    }

    /**
     * 选中全部用户
     */
    private void selectAllUsers(boolean isChecked) {
        // Any row may have changed, so the whole list is repainted. An empty list only triggers
        // the repaint.
        for (RadioUser radioUser : radioUserList){
            radioUser.setSelect(isChecked);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Going through the checkbox means its listener runs when the state actually changes, which
     * selects or clears all users. Passing the current state changes nothing.
     */
    public void setChecked(boolean isChecked){
        if(checkBox!=null){
            checkBox.setChecked(isChecked);
        }
    }
}
