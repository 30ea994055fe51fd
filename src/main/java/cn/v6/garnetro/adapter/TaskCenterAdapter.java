/*
 * Shows a task list in which a null entry becomes a header row with fragment progress and every
 * other entry becomes a task row. Tasks with a non-empty next_time are countdown tasks whose claim
 * button may run a CountDownTimer; the rest are fragment tasks. Timers are kept in countDownTimers
 * keyed by the holder's status view hash code, so rebinding a holder cancels its old timer.
 * cancelAllTimers cancels every stored timer. Claim taps go to OnClickGetFragmentListener, split
 * by task kind.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.TasksBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TasksBean> tasks;
    private Context context;
    private OnClickGetFragmentListener listener;
    /**
     * Holds at most one timer per holder, since each holder has one status view and the key is
     * that view's hash code. Entries are replaced, never removed.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public TaskCenterAdapter(Context context, List<TasksBean> tasks) {
        this.context = context;
        this.tasks = tasks;
        countDownTimers = new SparseArray<>();
    }

    /**
     * Cancels every timer but leaves the entries in place, so a later bind or call may cancel the
     * same timer again.
     */
    public void cancelAllTimers(){
        if(countDownTimers == null){
            return;
        }
        CountDownTimer countDownTimer = null;
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means header (null entry) and 1 means task. onCreateViewHolder and onBindViewHolder
        // both depend on this mapping.
        return tasks.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (tasks.get(position) == null) {
            updateHeader((HeaderViewHolder) holder);
        } else {
            TasksBean task = tasks.get(position);
            // A non-empty next_time picks the countdown branch. It sets the number text format,
            // icon, status handling and which listener method a tap calls.
            boolean isCountDown = !TextUtils.isEmpty(task.getNext_time());
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // The timer from this holder's previous bind is cancelled first. Otherwise its ticks
            // would keep writing another task's time into this reused status view.
            CountDownTimer previousTimer = countDownTimers.get(contentHolder.statusView.hashCode());
            if (previousTimer != null) {
                previousTimer.cancel();
            }
            // Each field is set only when non-empty. An empty field leaves whatever the recycled
            // holder last showed.
            if (!TextUtils.isEmpty(task.getPic())) {
                contentHolder.iconView.setImageURI(task.getPic());
            }
            if (!TextUtils.isEmpty(task.getTitle())) {
                contentHolder.titleView.setText(task.getTitle());
            }
            if (!TextUtils.isEmpty(task.getNum())) {
                contentHolder.numberView.setText(context.getString(isCountDown ? R.string.tasks_small_light_number : R.string.tasks_debris_number, task.getNum()));
            }
            if (!TextUtils.isEmpty(task.getDesc())) {
                contentHolder.descView.setText(task.getDesc());
            }

            if (isCountDown) {
                // Countdown tasks always show this fixed icon, overriding any picture set above.
                contentHolder.iconView.setImageResource(R.drawable.task_small_light_stick);
                contentHolder.numberView.setCompoundDrawables(null, null, null, null);
                if (!TextUtils.isEmpty(task.getStatus())) {
                    boolean isCanClick = "1".equals(task.getStatus());
                    // Status "2" means claimed and "1" means claimable. Any other non-empty value
                    // means waiting, which shows a countdown.
                    if ("2".equals(task.getStatus())) {
                        contentHolder.statusView.setText(R.string.tasks_center_small_light_geted);
                    } else {
                        if(isCanClick){
                            contentHolder.statusView.setText(R.string.tasks_center_get);
                        }else{
                            CountDownTimer countDownTimer = countDownTimers.get(contentHolder.statusView.hashCode());
                            if(countDownTimer != null){
                                countDownTimer.cancel();
                            }
                            // The value is used as seconds, since the timer length multiplies it
                            // by 1000. For example, "90" runs a 90000 ms timer that ticks each
                            // second. A non-numeric value makes parseInt throw.
                            int leftMilli = Integer.parseInt(task.getNext_time());
                            if(leftMilli > 0){
                                countDownTimer = new CountDownTimer(leftMilli * 1000, 1000){

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        contentHolder.statusView.setText(DateUtil.getMinuteFromMillisecond(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the timer ends, the button text changes to claim
                                        // and the button is enabled. The bean's status is not
                                        // changed, so a later rebind still follows the stored
                                        // status.
                                        contentHolder.statusView.setText(R.string.tasks_center_get);
                                        contentHolder.statusView.setEnabled(true);
                                    }
                                }.start();
                                countDownTimers.put(contentHolder.statusView.hashCode(), countDownTimer);
                            }else{
                                // A remaining time of zero or less shows 00:00 with no timer, and
                                // the button stays disabled below.
                                contentHolder.statusView.setText("00:00");
                            }
                        }
                    }
                    contentHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    contentHolder.statusView.setBackgroundResource(R.drawable.bg_task_finish_selector);
                    // The button is enabled only for status "1". A running timer enables it itself
                    // in onFinish.
                    contentHolder.statusView.setEnabled(isCanClick);
                }
            } else {
                // Bounds must be set here because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws using the drawable's own bounds.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_debris);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                contentHolder.numberView.setCompoundDrawables(drawable, null, null, null);
                if (!TextUtils.isEmpty(task.getStatus())) {
                    boolean isCanClick = "1".equals(task.getStatus());
                    boolean isGeted = "2".equals(task.getStatus());
                    contentHolder.statusView.setText(isGeted ? R.string.tasks_center_geted : R.string.tasks_center_get);
                    contentHolder.statusView.setSelected(isGeted);
                    contentHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(isGeted ? R.drawable.icon_task_finished : 0, 0, 0, 0);
                    contentHolder.statusView.setBackgroundResource(isGeted ? R.drawable.transparent : R.drawable.bg_task_finish_selector);
                    contentHolder.statusView.setEnabled(isCanClick);
                }
            }

            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            contentHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener == null){
                        return;
                    }
                    if (isCountDown) {
                        listener.onGetSmallStick(task);
                    } else {
                        listener.onGetFragment(task);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        if (1 == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tasks_center, parent, false);
            vh = new ContentViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_task_center_head, parent, false);
            vh = new HeaderViewHolder(view);
        }
        return vh;
    }

    public interface OnClickGetFragmentListener {
        void onGetFragment(TasksBean task);

        void onGetSmallStick(TasksBean task);
    }

    public void setOnClickGetFragmentListener(OnClickGetFragmentListener listener) {
        this.listener = listener;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        V6ImageView iconView;
        TextView titleView, numberView, descView, statusView;

        ContentViewHolder(View itemView) {
            super(itemView);
            iconView = (V6ImageView) itemView.findViewById(R.id.iv_task_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_tasks_title);
            numberView = (TextView) itemView.findViewById(R.id.tv_debris_number);
            descView = (TextView) itemView.findViewById(R.id.tv_tasks_desc);
            statusView = (TextView) itemView.findViewById(R.id.tv_finish_status);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView debrisText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            debrisText = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }

    /**
     * Sums the num values of fragment tasks only, meaning those with no next_time. Every such task
     * counts toward the total, but only claimed ones (status "2") count toward progress. Example:
     * nums 5, 3 and 2 with only the 3 claimed give max 10 and progress 3. Values are converted
     * with CharacterUtils.convertToInt.
     */
    private void updateHeader(HeaderViewHolder vh) {
        int progress = 0;
        int total = 0;
        for (TasksBean task : tasks) {
            if (task != null && !TextUtils.isEmpty(task.getNum()) && TextUtils.isEmpty(task.getNext_time())) {
                total += CharacterUtils.convertToInt(task.getNum());
                if (!TextUtils.isEmpty(task.getStatus()) && "2".equals(task.getStatus())) {
                    progress += CharacterUtils.convertToInt(task.getNum());
                }
            }
        }
        vh.progressBar.setMax(total);
        vh.progressBar.setProgress(progress);
        vh.debrisText.setText(Html.fromHtml(context.getResources().getString(R.string.my_debris_progress, progress, total)));
    }
}
