/*
 * A bottom dialog that plays a looping Lottie search animation and then shows the returned
 * ImServeUser list, with a greet button on each row, or a blank hint when there are no results.
 * Callers construct it, call setCallback, call show, and then call showList with the results.
 * setCallback must come before showList, because each showList hands the current callback to a new
 * adapter. Tapping greet marks the user greeted, redraws the list, and reports the user through
 * the callback.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.common.base.image.V6ImageView;

import java.util.List;

//用户搜索列表
public class ServeSearchDialog extends Dialog {
    private LottieAnimationView loadingAnimation;
    private TextView infoView;
    private ListView serveList;
    private View blankView;
    private View backView;
    private CallBack callback;
    private Context context;
    private View animContainer;
    private View resultLayout;

    /**
     * Delegates to the theme constructor, then stores the context, builds the views and sizes the
     * window. The two-argument constructor alone does none of this, so its views stay null.
     */
    public ServeSearchDialog(@NonNull Context context) {
        this(context, R.style.Im_search_user);
        this.context = context;
        initViews(context);
        setupWindow();
    }

    /**
     * Sets bottom gravity, a 437dp height and full width on the window's attribute object.
     */
    private void setupWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = DensityUtil.dip2px(437);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_serve_search);
        loadingAnimation = findViewById(R.id.lottie_search);
        infoView = findViewById(R.id.tv_info);
        serveList = findViewById(R.id.serve_list);
        blankView=findViewById(R.id.tv_blank);
        backView= findViewById(R.id.iv_back);
        animContainer=findViewById(R.id.fl_anim);
        resultLayout=findViewById(R.id.rl_result);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setCallback(CallBack back) {
        this.callback = back;
    }

    public interface CallBack{
        void onItemClick(ImServeUser user);
    }

    public ServeSearchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each show restarts the animation from a clean state: it cancels any running play, clears the
     * asset delegate and color filter, loops forever, loads the JSON and image folder from assets,
     * and plays.
     */
    @Override
    public void show() {
        super.show();
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
        loadingAnimation.setImageAssetDelegate(null);
        loadingAnimation.setColorFilter(null);
        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
        loadingAnimation.setAnimation("lottie/serveSearch/data.json");
        loadingAnimation.setImageAssetsFolder("lottie/serveSearch/images");
        loadingAnimation.playAnimation();
    }

    public void showList(List<ImServeUser> list) {
        // The animation view is hidden and paused once results arrive, whatever they are.
        loadingAnimation.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.pauseAnimation();
        }
        // For a null or empty list only the blank hint is shown. Any adapter from an earlier
        // result is detached from the list.
        if (list==null || list.size()==0){
            serveList.setAdapter(null);
            animContainer.setVisibility(View.INVISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.VISIBLE);
            return;
        }
        animContainer.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        blankView.setVisibility(View.GONE);

        // A new adapter is made for every result list, and it takes the callback set at this
        // moment.
        ServeUserAdapter adapter = new ServeUserAdapter(context);
        adapter.setCallBack(callback);
        adapter.setData(list);
        serveList.setAdapter(adapter);
    }

    /**
     * Static, so it holds its own callBack rather than reading the dialog's.
     */
    static class ServeUserAdapter extends SimpleBaseAdapter<ImServeUser> {
        private CallBack callBack;
        ServeUserAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder holder) {
            ImServeUser user = getItem(position);
            // A missing item or holder returns convertView unchanged, without binding.
            if (user == null || holder == null) {
                return convertView;
            }

            V6ImageView userPic=(V6ImageView) holder.getView(R.id.user_pic);
            userPic.setImageURI(user.getPicuser());
            TextView name=(TextView) holder.getView(R.id.tv_name);
            name.setText(user.getAlias());

            TextView greetView=(TextView) holder.getView(R.id.tv_greet);
            // Greeted rows show a gray "done" button; the rest show a red greet button.
            if (user.isGreet()){
                //已完成
                greetView.setClickable(false);
                greetView.setText("已完成");
                greetView.setBackgroundResource(R.drawable.bg_gray_corner);
                greetView.setTextColor(Color.parseColor("#666666"));
            }else{
                //未完成
                greetView.setClickable(true);
                greetView.setText("打招呼");
                greetView.setBackgroundResource(R.drawable.bg_red_corner);
                greetView.setTextColor(Color.parseColor("#ff3333"));
            }

            // setOnClickListener makes the view clickable again, so the greeted state is
            // re-applied right after it.
            greetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, a tap does nothing and the user stays ungreeted.
                    // Otherwise the flag is set before the refresh, so the row redraws gray, and
                    // then the callback runs.
                    if (callBack!=null){
                        user.setGreet(true);
                        notifyDataSetChanged();
                        callBack.onItemClick(user);
                    }
                }
            });
            greetView.setClickable(!user.isGreet());

            return convertView;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.item_serve_user;
        }

        public void setCallBack (CallBack callback){
            this.callBack=callback;
        }
    }
}
