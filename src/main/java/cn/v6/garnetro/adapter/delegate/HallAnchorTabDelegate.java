/*
 * Shows a horizontal strip of hot tags (WrapperBean type 11) inside a nested RecyclerView, with
 * each item a fifth of the screen wide. onViewHolderCreate sets up the nested list and records its
 * first fully visible item when scrolling stops. convert builds a fresh adapter from the wrapper's
 * tag list on each bind. The selected and previous positions live on the delegate, so the
 * selection survives rebinds. A tap moves the selection, refreshes both items and reports the tag
 * through HallAnchorTabCallback; updateDefaultPage resets to the first tab.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallAnchorTabCallback;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallAnchorTabDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * Set in onViewHolderCreate, which convert relies on having run first. Only one reference is
     * held, so only the most recently created holder's list is driven.
     */
    private RecyclerView recyclerView;
    private HallAnchorTabCallback callback;
    /**
     * Index into the tag list of the highlighted tab. convert also handles -1, which restores the
     * saved scroll position instead.
     */
    private int selectedPosition = 0;
    /**
     * The item last highlighted; it is refreshed when the selection moves so its highlight gets
     * cleared.
     */
    private int previousPosition = 0;
    private int itemWidth;
    private SimpleItemTypeAdapter adapter;
    private int firstVisiblePosition;

    public HallAnchorTabDelegate(HallAnchorTabCallback<HotTag> callback) {
        this.callback = callback;
        int screenWidth = DensityUtil.getScreenWidth();
        // Rounded to the nearest pixel: a 1080 px screen gives 1080/5 + 0.5 = 216.5 → 216.
        itemWidth = (int) (screenWidth / 5f + 0.5f);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_tab;
    }

    @Override
    public void convert(ViewHolder holder, final WrapperBean wrapperBean, int position) {
        adapter = new SimpleItemTypeAdapter<HotTag>(recyclerView.getContext(), R.layout.hall_anchor_tab_item, wrapperBean.getTagList()) {
            @Override
            protected void convert(ViewHolder holder, final HotTag hotTag, final int position) {
                View view = holder.getConvertView();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Changes the item's own params in place, so five items span the screen width.
                layoutParams.width = itemWidth;
                final TextView textView = holder.getView(R.id.textView);
                textView.setText(hotTag.getName());
                Uri uri = Uri.parse(hotTag.getViewPicNormal().getImg2x());
                V6ImageView imageView = holder.getView(R.id.imageView);
                imageView.setImageURI(uri);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already selected tab does nothing. Otherwise the old item is
                        // redrawn unselected, then the new one selected, then the callback is
                        // told.
                        if (selectedPosition != position) {
                            selectedPosition = position;
                            //刷新上一个 item 为取消选中状态
                            adapter.notifyItemChanged(previousPosition);
                            previousPosition = selectedPosition;
                            adapter.notifyItemChanged(position);

                            if (null != callback) {
                                callback.updateTab(hotTag);
                            }
                        }
                    }
                });
                if (selectedPosition == position) {
                    holder.setVisible(R.id.select_imageView, true);
                    textView.setTextAppearance(ContextHolder.getContext(), R.style.hall_label_text_selected_style);
                } else {
                    holder.setVisible(R.id.select_imageView, false);
                    textView.setTextAppearance(ContextHolder.getContext(), R.style.hall_label_text_default_style);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Past the third tab, the list scrolls so the selected tab sits third from the left. For
        // example, selectedPosition 5 puts item 3 at the left edge.
        if (selectedPosition > 2) {
            int leftPosition = selectedPosition - 2;
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(leftPosition, 0);
        } else if (selectedPosition == -1) {
            //恢复之前 tag 的显示位置
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisiblePosition, 0);
        }
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 11;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
        // Stored on the delegate so convert and the scroll listener can reach it.
        recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) HallAnchorTabDelegate.this.recyclerView.getLayoutManager();
                    // Saved for convert to restore when selectedPosition is -1.
                    firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Returns to the first tab. It clears the old highlight only if the selection had moved, then
     * redraws tab 0 and calls updateTab with null. It does nothing before the first bind has
     * created an adapter.
     */
    public void updateDefaultPage() {
        if (null == adapter) {
            return;
        }
        if (selectedPosition != 0) {
            selectedPosition = 0;
            adapter.notifyItemChanged(previousPosition);
            previousPosition = selectedPosition;
        }
        adapter.notifyItemChanged(selectedPosition);
        if (callback != null) {
            callback.updateTab(null);
        }
    }
}
