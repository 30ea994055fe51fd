/*
 * Inflates a layout holding a game icon and a game name and lets callers set each one; the setters
 * ignore null or empty input, so the earlier icon or name stays in place.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

/**
 *
 * 游戏item
 *
 */
@Deprecated
public class GameItemView extends FrameLayout{

    private V6ImageView gameIcon;
    private TextView gameName;

    public GameItemView(@NonNull Context context) {
        this(context, null);
    }

    public GameItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this FrameLayout so that the two lookups below find its
        // views.
        LayoutInflater.from(context).inflate(R.layout.item_more_game_zone, this,true);
        gameIcon = findViewById(R.id.iv_game_icon);
        gameName = findViewById(R.id.tv_game_name);
    }

    public void setGameIcon(String uri){
        if(TextUtils.isEmpty(uri)) return;
        // The string is parsed as a Uri and handed to the image view to load.
        gameIcon.setImageURI(Uri.parse(uri));
    }

    public void setGameName(String gameNameValue){
        if(TextUtils.isEmpty(gameNameValue)) return;
        gameName.setText(gameNameValue);
    }
}
