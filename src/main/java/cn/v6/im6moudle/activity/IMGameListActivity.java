package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.bean.GroupInitBean.Game;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.im6moudle.config.IM6ExtraConfig;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class IMGameListActivity extends BaseFragmentActivity {
    private ListView listView;

    private GameListAdapter adapter;
    private ArrayList<Game> gameList = new ArrayList<>();
    private int selectedPosition = -1;

    @Override
    public void finish() {
        if (null != adapter) {
            Intent intent = new Intent();
            if (adapter.getSelectedPosition() == selectedPosition) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                if (adapter.getSelectedPosition() == -1) {
                    setResult(IM6ExtraConfig.GAME_RESULT, intent);
                } else {
                    intent.putExtra(IM6ExtraConfig.KEY_GAME_SELECT, (Parcelable) gameList.get(adapter.getSelectedPosition()));
                    setResult(IM6ExtraConfig.GAME_RESULT, intent);
                }
            }
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_im6_game_list);
        Game game = null;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            gameList = bundle.getParcelableArrayList(IM6ExtraConfig.KEY_GAME_LIST);
            game = bundle.getParcelable(IM6ExtraConfig.KEY_GAME);
        }
        initGameList(gameList, game);
    }

    private void initGameList(ArrayList<Game> list, Game game) {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        initDefaultTitleBar(null, leftDrawable, null, null, "游戏列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        listView = (ListView) findViewById(R.id.lv_im_game);
        if (list != null) {
            String gameName = "";
            if (game != null) {
                gameName = game.getName();
                LogUtils.d("IMGameListActivity", "已选游戏：" + game.getName());
            }
            adapter = new GameListAdapter(this, list, gameName);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter.getSelectedPosition() == position) {// 取消
                        adapter.setSelected(-1);
                    } else {// 选中
                        adapter.setSelected(position);
                    }
                }
            });
            for (int i = 0; i < list.size(); i++) {
                if (gameName.equals(list.get(i).getName())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    static class GameListAdapter extends SimpleBaseAdapter<Game> {

        private int selectedPosition = -1;
        private String selectedName;

        public GameListAdapter(Context context, List<Game> data, String name) {
            super(context, data);
            selectedName = name;
        }

        public void setSelected(int position) {
            if (position < this.mData.size()) {
                if (position >= 0) {
                    selectedName = this.mData.get(position).getName();
                } else {
                    selectedName = "";
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder viewHolder) {
            Game game = getItem(position);
            if (game != null && null != viewHolder) {
                V6ImageView gameIcon = (V6ImageView) viewHolder.getView(R.id.im6_game_icon);
                TextView gameName = (TextView) viewHolder.getView(R.id.im6_tv_game_name);
                ImageView selectIcon = (ImageView) viewHolder.getView(R.id.im6_iv_select);


                gameIcon.setImageURI(game.getPicurl());
                gameName.setText(game.getName());

                if (null != selectedName && selectedName.equals(game.getName())) {
                    selectIcon.setImageResource(R.drawable.im6_game_icon_sel);
                    selectedPosition = position;
                } else {
                    selectIcon.setImageResource(0);
                }
            }

            return convertView;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.im6_item_game;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }
}
