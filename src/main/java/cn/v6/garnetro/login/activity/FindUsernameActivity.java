/*
 * Shows the usernames passed in as a JSON string extra and lets the user pick one. onCreate
 * inflates the layout, initView binds the grid and title bar, and then loadUsernames parses the
 * extra under KEY into UserNameBean items for UsernameAdapter. A missing intent, or an empty or
 * non-array string, closes the screen. Tapping a username posts a FindUsernameEvent carrying its
 * text through EventManager and finishes the activity, so the choice reaches observers of that
 * event rather than coming back as an activity result.
 */
package cn.v6.garnetro.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.UserNameBean;
import cn.v6.garnetro.login.event.FindUsernameEvent;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * @ClassName: FindUsernameActivity 
 * @Description: 找回账号界面
 */
public class FindUsernameActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    /**
     * Extra key under which callers put the JSON array string of usernames; ForgetUsernameActivity
     * uses it when opening this screen.
     */
    public static final String KEY = "usernamesJsonStr";
    private GridView gridView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.authorization_find_username_activity);
        
        // initView must run first, because loadUsernames sets the adapter on gridView, which is
        // only assigned there.
        initView();
        
        loadUsernames();
    }
    
    private void loadUsernames() {
        
        Intent intent = getIntent();
        
        if (null==intent) {
            finish();
            return;
        }
        
        // JSON array of objects with a "username" field
        String usernamesJsonStr = intent.getStringExtra(KEY);
        
        // Both an empty string and any text that is not a JSON array close the screen without
        // parsing.
        if (TextUtils.isEmpty(usernamesJsonStr) || !JsonParseUtils.isJsonArray(usernamesJsonStr)) {
            finish();
        }
        else {
            List<UserNameBean> usernames = JsonParseUtils.json2List(usernamesJsonStr, new TypeToken<List<UserNameBean>>() {}.getType());
            // A null or empty parse result leaves the grid without an adapter, so the screen stays
            // open but shows no names.
            if (null!=usernames && 0!=usernames.size()) {
                UsernameAdapter usernameAdapter = new UsernameAdapter(this, usernames);
                gridView.setAdapter(usernameAdapter);
            }
        }
    }
    
    private void initView() {
        gridView = (GridView) findViewById(R.id.username_listView);
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlebar_title)).setText(getString(R.string.authorization_find_username));  
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_left_frame) {
            finish();
        }
    }
    
    static class UsernameAdapter extends BaseListAdapter<UserNameBean> {
        
        private Activity activity;
        
        public UsernameAdapter(Context context, List<UserNameBean> usernames) {
            super(context, usernames);
            // The context must be an Activity or this cast throws; it is kept so that a tap can
            // finish the screen.
            activity = (Activity) context;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UserNameBean item = getItem(position);
            ViewHolder2 viewHolder2 = null;
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = getLayoutInflater().inflate(R.layout.authorization_find_username_item2, parent, false);
                viewHolder2.usernameText = (TextView) convertView.findViewById(R.id.tv_username);
                viewHolder2.lineView = convertView.findViewById(R.id.id_line);
                viewHolder2.bottomLineView = convertView.findViewById(R.id.id_bottom_line);
                convertView.setTag(viewHolder2);
            }
            else {
                
                viewHolder2 = (ViewHolder2) convertView.getTag();
                
            }
            
            // Positions are treated in pairs (0,1), (2,3) and so on. The even one shows lineView
            // and the odd one hides it as INVISIBLE, so its space stays. Both branches set every
            // view because recycled rows keep the visibility from their last use.
            if (position % 2 == 0) {
                // 偶数行
                viewHolder2.lineView.setVisibility(View.VISIBLE);
                
                // The bottom divider is dropped on the last pair. With 4 items, positions 2
                // (count-2) and 3 (count-1) hide it. With 5 items only position 4 does, and
                // position 3 keeps it because odd rows check count-1 alone.
                if (position == getCount() - 1 || position == getCount() - 2) {
                    viewHolder2.bottomLineView.setVisibility(View.GONE);
                } else {
                    viewHolder2.bottomLineView.setVisibility(View.VISIBLE);
                }
                
            } else {
                // 奇数行
                viewHolder2.lineView.setVisibility(View.INVISIBLE);
                if (position == getCount() - 1) {
                    viewHolder2.bottomLineView.setVisibility(View.GONE);
                } else {
                    viewHolder2.bottomLineView.setVisibility(View.VISIBLE);
                }
            }
            
            // A null item or null username shows as an empty string, and that empty string is what
            // gets posted when the row is tapped.
            String username = item == null || item.getUsername () == null ? "" : item.getUsername();
            viewHolder2.usernameText.setText(username);
            viewHolder2.usernameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    // The posted name is read back from the tapped TextView, so it is exactly the
                    // text set above.
                    String usernameSelected = textView.getText().toString();
                    postSelectedUsername(usernameSelected);
                }
            });
            return convertView;
        }
        
        private void postSelectedUsername(String usernameSelected) {
            FindUsernameEvent event = new FindUsernameEvent();
            event.username = usernameSelected;
            // The event goes out before finish() is called; the second argument is passed as null.
            EventManager.getDefault().nodifyObservers(event, null);
            activity.finish();
        }
        
        private static class ViewHolder2 {
            private TextView usernameText;
            private View lineView;
            private View bottomLineView;
        }
    }
}
