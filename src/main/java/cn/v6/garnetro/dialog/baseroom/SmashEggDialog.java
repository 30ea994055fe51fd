/*
 * Shows an egg-smashing dialog with one shared Lottie view, a horizontal row of four eggs and a
 * countdown label. init starts the looping preview animation and resets the eggs to placeholders.
 * Clicking an egg records its position in selectedIndex and sends a break-egg request; the hammer
 * type for the request comes from hammerConfigs at that same position. On success the matching
 * hammer animation plays once, and 1000 ms later the clicked slot's placeholder is replaced by the
 * returned bean. selectedIndex, the eggPosts list shared with the adapter, and the lazily built
 * request observer are the state these steps pass between them.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SmashEggResultAdapter;
import cn.v6.garnetro.bean.EggPostBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.SmashEggStatusInterface;
import cn.v6.garnetro.listener.SmashEggInterface;
import cn.v6.garnetro.request.EggPostRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc    : 砸蛋动画弹窗
 * </pre>
 */
public class SmashEggDialog extends Dialog implements SmashEggStatusInterface {
    /**
     * Shared by the preview and every hammer animation; playLottieAnimation reconfigures it fully
     * on each load.
     */
    private LottieAnimationView eggAnimationView;
    private RecyclerView eggRecyclerView;
    private TextView timerView;
    /**
     * Told when the dialog is closed through dismiss and when a smash request succeeds.
     */
    private SmashEggInterface listener;

    private RoomActivityBusinessable businessable;
    private EggPostRequest eggPostRequest;
    /**
     * Created on the first egg click and reused for later requests. dismiss and hideSmallIcon
     * cancel it and set it to null, so the next click builds a new one.
     */
    private ObserverCancelableImpl<EggPostBean> eggPostObserver;
    private SmashEggResultAdapter resultAdapter;
    private Activity activity;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear, add,
     * set). It holds four entries after fillPlaceholderEggs.
     */
    private List<EggPostBean> eggPosts = new ArrayList<>();
    /**
     * -1 means no egg has been smashed yet. A click sets it, and the success callback reads it to
     * pick both the hammer animation and the slot that receives the result.
     */
    private int selectedIndex = -1;
    /**
     * Keyed by egg position 0 to 3. For example, clicking the egg at position 2 sends type "1" and
     * plays the Hammer500 animation.
     */
    private static SparseArray<HammerConfig> hammerConfigs;

    static {
        HammerConfig hammerConfig = new HammerConfig();
        hammerConfig.setType("5");
        hammerConfig.setLottieJson("lottie/SmashEgg/Hammer2500/data.json");
        hammerConfig.setLottieImage( "lottie/SmashEgg/Hammer2500/images");
        hammerConfigs = new SparseArray<>();
        hammerConfigs.put(0, hammerConfig);
        hammerConfig = new HammerConfig();
        hammerConfig.setType("4");
        hammerConfig.setLottieJson("lottie/SmashEgg/Hammer1000/data.json");
        hammerConfig.setLottieImage("lottie/SmashEgg/Hammer1000/images");
        hammerConfigs.put(1, hammerConfig);
        hammerConfig = new HammerConfig();
        hammerConfig.setType("1");
        hammerConfig.setLottieJson("lottie/SmashEgg/Hammer500/data.json");
        hammerConfig.setLottieImage("lottie/SmashEgg/Hammer500/images");
        hammerConfigs.put(2, hammerConfig);
        hammerConfig = new HammerConfig();
        hammerConfig.setType("3");
        hammerConfig.setLottieJson("lottie/SmashEgg/Hammer100/data.json");
        hammerConfig.setLottieImage("lottie/SmashEgg/Hammer100/images");
        hammerConfigs.put(3, hammerConfig);
    }

    /**
     * Pairs a request hammer type with the asset paths of its Lottie JSON and image folder.
     */
    private static class HammerConfig {
        @EggPostRequest.HammerType
        private String type;
        private String lottieJson;
        private String lottieImage;
        public String getLottieImage() {
            return lottieImage;
        }
        public String getLottieJson() {
            return lottieJson;
        }
        public String getType() {
            return type;
        }
        @Override
        public String toString() {
            return "HammerConfig{" +
                    "type='" + type + '\'' +
                    ", lottieJson='" + lottieJson + '\'' +
                    ", lottieImage='" + lottieImage + '\'' +
                    '}';
        }
        public void setLottieImage(String lottieImage) {
            this.lottieImage = lottieImage;
        }
        public void setLottieJson(String lottieJson) {
            this.lottieJson = lottieJson;
        }
        public void setType(@EggPostRequest.HammerType String type) {
            this.type = type;
        }
    }

    public SmashEggDialog(Activity context, RoomActivityBusinessable businessable, SmashEggInterface listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.activity = context;
        setCanceledOnTouchOutside(true);
        this.businessable = businessable;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        listener.onDismissClick();
        super.dismiss();
        if (eggPostObserver != null) {
            eggPostObserver.cancel();
            eggPostObserver = null;
        }
    }

    @Override
    public void hideSmallIcon() {
        super.dismiss();
        if (eggPostObserver != null) {
            eggPostObserver.cancel();
            eggPostObserver = null;
        }
    }

    @Override
    public void init() {
        playLottieAnimation("lottie/SmashEgg/Preview/data.json", "lottie/SmashEgg/Preview/images");
        resetEggs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smash_egg);
        setWindowLayout();
        initViews();
        initAdapter();
    }

    private void initAdapter() {
        selectedIndex = -1;
        fillPlaceholderEggs();
        // The adapter is built and attached only once per dialog instance; later refreshes go
        // through notifyDataSetChanged on the same list.
        if (resultAdapter == null) {
            resultAdapter = new SmashEggResultAdapter(activity, eggPosts);
            resultAdapter.setPositionListener(new SmashEggResultAdapter.OnClickItemListener() {
                @Override
                public void onClickEgg(int i) {
                    // Only the first click is accepted until init resets selectedIndex, which also
                    // covers request failures.
                    if (selectedIndex != -1) {
                        return;
                    }
                    if (eggPostRequest == null) {
                        eggPostRequest = new EggPostRequest();
                    }
                    // Set before sending, so the success callback can find the clicked slot and
                    // its hammer.
                    selectedIndex = i;
                    initEggObserver();
                    eggPostRequest.sendBreakEggInfo(eggPostObserver, hammerConfigs.get(i).getType(), businessable.getUid());
                }
            });
            eggRecyclerView.setAdapter(resultAdapter);
        }
    }

    private void initViews() {
        eggAnimationView = (LottieAnimationView) findViewById(R.id.lottie_egg);
        timerView = (TextView) findViewById(R.id.tv_egg_timer);
        findViewById(R.id.iv_egg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        eggRecyclerView = (RecyclerView) findViewById(R.id.rv_egg);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eggRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void showSmallIcon(long seconds) {
        super.show();
        updateTimer(seconds);
    }

    private void updateTimer(long time) {
        // For example, 30 gives "30s"; the span covers index 2 to 3, so only the "s" is drawn at
        // 10dp.
        String text = time + "s";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(10));
        ssb.setSpan(sizeSpan, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timerView.setText(ssb);
    }

    private void initEggObserver() {
        if (eggPostObserver == null) {
            eggPostObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<EggPostBean>() {
                @Override
                public void onSucceed(final EggPostBean bean) {
                    // The three slots other than the clicked one stay as empty placeholder beans.
                    listener.onEggClick();
                    HammerConfig hammerConfig = hammerConfigs.get(selectedIndex);
                    playLottieAnimation(hammerConfig.getLottieJson(), hammerConfig.getLottieImage());
                    // The result appears 1000 ms after the hammer animation starts.
                    // fillPlaceholderEggs runs first so that set on selectedIndex hits a
                    // four-entry list.
                    eggRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fillPlaceholderEggs();
                            eggPosts.set(selectedIndex, bean);
                            resultAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
                @Override
                public void error(Throwable e) {
                    // On either error path selectedIndex stays set, so further egg clicks are
                    // ignored until init.
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                }
                @Override
                public void handleErrorInfo(String code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    private void resetEggs() {
        // The adapter may not exist yet if init runs before the first show; the list is still
        // reset for it.
        selectedIndex = -1;
        fillPlaceholderEggs();
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears before adding, so the list size is four however often this is called, one entry per
     * hammer config.
     */
    private void fillPlaceholderEggs() {
        eggPosts.clear();
        eggPosts.add(new EggPostBean());
        eggPosts.add(new EggPostBean());
        eggPosts.add(new EggPostBean());
        eggPosts.add(new EggPostBean());
    }

    /**
     * 设置布局在屏幕中间
     */
    private void setWindowLayout() {
        // getWindow can be null, in which case the default layout is kept.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.room_egg_width);
        layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.room_egg_height);
        // With centre gravity, y moves the window 50dp along the vertical axis from its centred
        // position.
        layoutParams.y = DensityUtil.dip2px(50);
        window.setAttributes(layoutParams);
    }

    private void playLottieAnimation(final String json, final String image) {
        // Loads the composition asynchronously; the listener applies it once it is ready.
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(ContextHolder.getContext(), json);
        if (task == null) {
            return;
        }
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                // The view is null before onCreate, and a composition without images is not
                // played, so the previous animation stays on screen.
                if (eggAnimationView == null || composition == null || !composition.hasImages()) {
                    return;
                }
                eggAnimationView.setRenderMode(RenderMode.HARDWARE);
                eggAnimationView.setImageAssetDelegate(null);
                eggAnimationView.setColorFilter(null);
                eggAnimationView.setImageAssetsFolder(image);
                // Restarts from the first frame so a new animation does not begin where the last
                // one stopped.
                eggAnimationView.setProgress(0f);
                eggAnimationView.setColorFilter(null);
                // Only the preview loops; hammer animations run once, with a repeat count of 0.
                if ("lottie/SmashEgg/Preview/data.json".equals(json)) {
                    eggAnimationView.setRepeatCount(Integer.MAX_VALUE);
                } else {
                    eggAnimationView.setRepeatCount(0);
                }
                eggAnimationView.setComposition(composition);
                eggAnimationView.playAnimation();
            }
        });
    }
}
