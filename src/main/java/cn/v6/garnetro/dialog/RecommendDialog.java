/*
 * Shows recommended live rooms four at a time in a two-column grid, with a follow toggle on each
 * card. The user can follow the ticked rooms in one request, which then moves to the next page, or
 * skip to the next page directly. The label of "next" changes to an exit text on the final page,
 * and pressing it there closes the dialog. liveList holds the full list from setData, pageIndex
 * marks the page on screen, and the adapter reports each toggle back so the follow button is
 * enabled only while something is ticked. attentionCount adds up how many rooms were followed
 * successfully.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.bean.RecomLiveBean;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.FollowRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendDialog extends Dialog implements View.OnClickListener {


    private View attentionView;
    private TextView nextTextView;
    /**
     * Running total of follows that succeeded while the dialog was open, exposed through
     * getAttentionCount().
     */
    private int attentionCount;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private int pageIndex = 0;
    private List<RecomLiveBean> liveList = new ArrayList<>();
    private List<HotTag> hotTags;

    public RecommendDialog(Context context, List<HotTag> hotTags) {
        super(context, R.style.recommend_dialog);
        // Window animations are cleared, so the dialog appears and disappears without a system
        // transition.
        getWindow().setWindowAnimations(0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.hotTags = hotTags;
    }

    /**
     * The button is enabled exactly when at least one card on the current page is ticked.
     * getSelectedUids also recounts the adapter's selectedCount as a side effect. The state is
     * set, and logged, only when it changes.
     */
    private void updateAttentionButton() {
        if (adapter != null) {
            boolean isEnabled = !TextUtils.isEmpty(adapter.getSelectedUids());
            if (attentionView.isEnabled() != isEnabled) {
                attentionView.setEnabled(isEnabled);
                LogUtils.d("RecommendDialog", "刷新状态：" + isEnabled);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        StatiscProxy.setEventTrackOfLiveShowExitModule();
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_recommend_next) {
            loadNextPage();

        } else if (i == R.id.ll_recommend_attention) {
            followSelected();

        } else if (i == R.id.iv_recommend_close) {
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend);

        initViews();

    }

    /**
     * A null bean or null list leaves the current data as it was. Otherwise liveList is replaced
     * and the adapter shows items 0 to 3. If the adapter does not exist yet, initViews loads that
     * first page from liveList later.
     */
    public void setData(ChoiceRecomLiveBean contentBean) {
        List<RecomLiveBean> list;
        if (contentBean == null) {
            return;
        }
        list = contentBean.getList();
        if (list != null) {
            liveList.clear();
            liveList.addAll(list);
            if (adapter != null) {
                adapter.setData(getPageItems(0, 4));
            }
        }
    }

    @Override
    public void show() {
        super.show();
        StatiscProxy.setEventTrackOfLiveShowModule();
    }

    private void initViews() {
        findViewById(R.id.iv_recommend_close).setOnClickListener(this);
        attentionView = findViewById(R.id.ll_recommend_attention);
        findViewById(R.id.ll_recommend_next).setOnClickListener(this);
        nextTextView = findViewById(R.id.tv_recommend_next);
        recyclerView = findViewById(R.id.recy_recommend);
        attentionView.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridDecoration itemDecoration = new GridDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        recyclerView.addItemDecoration(itemDecoration);

        // Each card toggle calls back here, so the follow button follows the current selection.
        adapter = new RecommendAdapter(getContext(), hotTags, new SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateAttentionButton();
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setData(getPageItems(0, 4));
    }


    /**
     * True when no items exist beyond the current page. With 10 items, page 1 covers up to 8 (not
     * last), and page 2 covers up to 12 (last). An empty list counts as last from page 0.
     */
    private boolean isLastPage() {
        return liveList.size() <= (pageIndex + 1) * 4;

    }


    /**
     * On the last page this closes the dialog. Otherwise it shows the next page, refreshes the
     * button from that page's tick states, and changes the "next" label to the exit text if the
     * new page is the last. With 10 items, the second press reaches page 2 and changes the label,
     * and the third press dismisses.
     */
    private void loadNextPage() {
        if (isLastPage()) {
            dismiss();
            return;
        }

        int pageIndex = this.pageIndex + 1;
        this.pageIndex = pageIndex;
        if (adapter != null) {
            adapter.setData(getPageItems(pageIndex, 4));
        }
        updateAttentionButton();

        if (isLastPage()) {
            nextTextView.setText(getContext().getString(R.string.recommend_exit));
            nextTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    /**
     * Returns items [count*pageIndex, count*(pageIndex+1)), clamped to the list size. For page 2,
     * count 4 and 10 items, that gives indexes 8 and 9. A start past the end gives an empty list.
     * The slice is a subList view of liveList, and adapter.setData copies it into its own list.
     */
    private List<RecomLiveBean> getPageItems(int pageIndex, int count) {

        int start = count * pageIndex;
        int end = count * (pageIndex + 1);
        List<RecomLiveBean> pageItems = null;
        if (start < liveList.size()) {
            end = Math.min(end, liveList.size());
            pageItems = liveList.subList(start, end);
        }

        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        return pageItems;
    }

    private void followSelected() {
        if (adapter == null) {
            return;
        }
        StatiscProxy.setEventTrackOfIndexMultiFollowModule();


        // Disabled while the request is in flight, so repeated taps cannot send the same follows
        // twice. The error paths enable it again from the current selection.
        attentionView.setEnabled(false);
        LogUtils.d("RecommendDialog", "关注：" + adapter.getSelectedUids());
        FollowRequest followRequest = new FollowRequest();
        followRequest.addMultipleFollow(adapter.getSelectedUids(), new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // selectedCount was recounted by the getSelectedUids call that built this request,
                // so it equals the number of uids sent.
                attentionCount += adapter.getSelectedCount();
                loadNextPage();

            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, getOwnerActivity());
                updateAttentionButton();
            }

            @Override
            public void handleErrorInfo(String result, String msg) {
                HandleErrorUtils.handleErrorResult(result, msg, getOwnerActivity());
                updateAttentionButton();
            }
        }));
    }

    /**
     * Lets the adapter tell the dialog that a card's tick changed, without holding a reference to
     * the dialog.
     */
    interface SelectionListener {

        void onSelectionChanged();
    }


    /**
     * Shows the cards of one page and keeps the tick state on each RecomLiveBean itself. The
     * selected count is refreshed only when setData or getSelectedUids runs.
     */
    static class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
        private List<RecomLiveBean> items = new ArrayList<>();
        private int selectedCount;
        private SelectionListener listener;
        private List<HotTag> hotTags;

        public RecommendAdapter(Context context, List<HotTag> hotTags, SelectionListener listener) {
            this.hotTags = hotTags;
            this.listener = listener;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Null is ignored. Otherwise the items are replaced with a copy of the given page, so
         * later changes to the source list do not affect what is shown.
         */
        public void setData(List<RecomLiveBean> data) {
            if (data != null) {
                selectedCount = 0;
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }

        /**
         * Joins the uids of ticked items with commas and recounts selectedCount, so ticked uids 11
         * and 22 give "11,22" and a count of 2. With nothing ticked, it returns an empty string.
         */
        public String getSelectedUids() {
            selectedCount = 0;
            StringBuilder sb = new StringBuilder();
            for (RecomLiveBean item : items) {
                if (item.isSelect()) {
                    selectedCount++;
                    // A comma is added only after the first uid, so the result has no leading
                    // separator.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                    }
                    sb.append(item.getUid());
                }
            }
            return sb.toString();
        }

        @NonNull
        @Override
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_recommend, parent, false);
            return new RecommendViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {

            final RecomLiveBean item = items.get(position);
            holder.picView.setImageURI(item.getPic());
            List<String> tagids = item.getTagids();
            // Only the first tag id gets an icon. Cards with no tags hide the tag view, so a
            // recycled holder does not keep an earlier card's icon.
            if (tagids != null && tagids.size() > 0) {
                holder.tagView.setVisibility(View.VISIBLE);
                String tagPicUrl = getTagPicUrl(tagids.get(0));
                holder.tagView.setImageURI(tagPicUrl);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }

            // Raw count strings go through int conversion and the shared number formatter before
            // the fans suffix is added.
            String count = SmallVideoUtils.convertNum(CharacterUtils.convertToInt(item.getCount()));
            holder.fansView.setText(count + "粉丝");
            holder.attentionIcon.setSelected(item.isSelect());
            holder.attentionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips both the bean's flag and the icon state. The flag is what
                    // getSelectedUids reads, and the icon is what the user sees.
                    boolean selected = v.isSelected();
                    item.setSelect(!selected);
                    v.setSelected(!selected);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }

                }
            });

            // A display statistic is logged each time a card is bound, so cards scrolled back into
            // view are counted again.
            StatiscProxy.setShowListEventTrackOfLiveShowPosterModule(item.getUid());

        }

        /**
         * Scans every hot tag. The last tag whose id matches and that has a small picture gives
         * the URL; with no match, the result is an empty string.
         */
        private String getTagPicUrl(String tagid) {
            String tagPicUrl = "";
            for (HotTag tagBean : hotTags) {
                if (tagBean == null) {
                    continue;
                }

                if (tagBean.getId().equals(tagid)) {
                    PicMulti viewPicS = tagBean.getViewPicSmall();
                    if (viewPicS == null) {
                        continue;
                    }
                    tagPicUrl = viewPicS.getImg3x();
                }

            }
            return tagPicUrl;
        }

        /**
         * Caches a card's four views once per inflated layout, so binding does not look them up
         * again.
         */
        static class RecommendViewHolder extends RecyclerView.ViewHolder {
            V6ImageView picView;
            V6ImageView tagView;
            TextView fansView;
            ImageView attentionIcon;

            RecommendViewHolder(View view) {
                super(view);
                picView = view.findViewById(R.id.sdv_recommend_pic);
                fansView = view.findViewById(R.id.tv_recommend_fans);
                attentionIcon = view.findViewById(R.id.iv_recommend_attention);
                tagView = view.findViewById(R.id.anchor_tags);
            }
        }
    }
}
