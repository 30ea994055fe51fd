/*
 * Shows winning prizes one at a time from a queue. show takes the first queued prize, writes its
 * gift title, removes it from the queue and asks DismissHandler to dismiss after five seconds.
 * dismiss cancels that pending message and shows the next prize while any remain. Each prize
 * therefore stays up for at most five seconds, or until the user closes it.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中奖弹窗
 *
 */
public class LotteryWinDialog extends AutoDismissDialog implements View.OnClickListener {
    private DismissHandler dismissHandler;
    //关闭按钮
    private ImageView closeButton;
    //礼物描述
    private TextView giftDescView;
    /**
     * A FIFO list of prizes not yet shown; show reads index 0, so at least one prize must be added
     * first.
     */
    private List<LotteryGameBean.Prize> prizeQueue = new ArrayList<LotteryGameBean.Prize>();

    public LotteryWinDialog(Activity activity) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.dismissHandler = new DismissHandler(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_win);
        initView();
        initListener();
    }


    /**
     * 礼物描述
     *
     * @param prize 中奖信息
     */
    private void showPrizeDesc(LotteryGameBean.Prize prize) {
        // If no gift matches the prize's item id, or the gift has no title, the text view keeps
        // whatever the previous prize set.
        Gift giftBean = GiftJsonParser.getInstance().getGiftBeanById(prize.getItemId());
        if (giftBean == null || giftBean.getTitle() == null)
            return;
        giftDescView.setText(giftBean.getTitle());

    }


    /**
     * 绑定点击事件
     */
    private void initListener() {
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        closeButton = (ImageView) findViewById(R.id.close);
        giftDescView = (TextView) findViewById(R.id.gift_desc);
    }

    /**
     * Only queues the prize; the caller still has to call show for the first one.
     */
    public void addPrize(LotteryGameBean.Prize prize) {
        prizeQueue.add(prize);
    }

    @Override
    public void clearAfterDismiss() {
        prizeQueue.clear();
    }

    @Override
    public void dismiss() {
        // Dropping the pending message stops the timer of a prize closed by hand from later
        // dismissing the next prize early.
        dismissHandler.removeMessages(100);
        super.dismiss();
        // Showing again pops the next prize, so the dialog cycles until the queue is empty.
        if (prizeQueue.size() > 0) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }


    @Override
    public void show() {
        showPrizeDesc(prizeQueue.get(0));
        prizeQueue.remove(0);
        // Message 100 reaches DismissHandler after 5000 ms and closes this prize.
        dismissHandler.sendEmptyMessageDelayed(100, 5000);
        super.show();
    }

    /**
     * The handler is static and holds the dialog only weakly, so pending messages do not keep the
     * dialog alive. A message arriving after the dialog has been collected is ignored. The
     * no-argument Handler uses the Looper of the thread that constructs the dialog.
     */
    private static final class DismissHandler extends Handler {
        private final WeakReference<LotteryWinDialog> dialogRef;

        public DismissHandler(LotteryWinDialog dialog) {
            dialogRef = new WeakReference<LotteryWinDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LotteryWinDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        }
    }

}
