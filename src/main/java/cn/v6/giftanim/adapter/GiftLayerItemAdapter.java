/*
 * RecyclerView adapter for gift-layer rows. Each row shows a text line, a gift picture (a static
 * image or an SVGA view) and, for repeated sends, a count number. A new list enters through
 * updateDiffUtilResult, which computes the diff on an IO thread and keeps applied updates at least
 * 300 ms apart. It then hands the list and the diff to setLayerGiftDatas on the main thread. A
 * full bind rebuilds the text, the gift and the number, while a bind with a payload rebuilds only
 * the number. Recycling cancels runnables that are stored as view tags.
 */
package cn.v6.giftanim.adapter;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftanim.R;
import cn.v6.giftanim.bean.GiftLayerData;
import cn.v6.giftanim.bean.GiftLayerUtillCallBack;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.giftanim.giftutils.GiftLayerDataSetUtils;
import cn.v6.giftanim.giftutils.GiftLayerViewUtils;
import cn.v6.giftanim.giftutils.RecyclingBitmapDrawable;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.widget.V6SVGAView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GiftLayerItemAdapter extends RecyclerView.Adapter<GiftLayerItemAdapter.LayerViewHolder> {
    /**
     * Holds the rows now shown. updateDiffUtilResult diffs the incoming list against this list,
     * and only setLayerGiftDatas replaces its contents.
     */
    List<GiftLayerData> layerDatas = new ArrayList<>(2);

    @Override
    public int getItemCount() {
        return layerDatas.size();
    }

    /**
     * The diff must describe the change from the current contents of layerDatas to the given list.
     * The contents are swapped before dispatching, so the positions reported to RecyclerView match
     * the new data when rows are rebound.
     */
    public void setLayerGiftDatas(List<GiftLayerData> layerDatas,MyDiffUtil.DiffResult diffResult) {
        this.layerDatas.clear();
        this.layerDatas.addAll(layerDatas);
        diffResult.dispatchUpdatesTo(this);
    }
    /**
     * Handle to the pending diff work. A newer call disposes it, so an older list that is still in
     * flight is never applied over a newer one.
     */
    Disposable disposable;
    /**
     * Time of the last applied update. It is written on the main thread in onNext and read on the
     * IO thread to work out the delay.
     */
    long lastDataSetTime;
    /**
     * Accepts a new row list and applies it asynchronously. Repeated calls cancel the earlier
     * pending work, and the subscription is bound to the given lifecycle owner.
     */
    public void updateDiffUtilResult(List<GiftLayerData> giftLayerDatas, LifecycleOwner lifecycleOwner) {
        if(disposable != null && ! disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        if(disposable != null && ! disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }

        Observable.create(new ObservableOnSubscribe<MyDiffUtil.DiffResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MyDiffUtil.DiffResult> emitter) throws Exception {
                // Computes the old-to-new diff on the IO scheduler, so the calculation stays off
                // the main thread.
                MyDiffUtil.DiffResult diffResult = MyDiffUtil.calculateDiff(new GiftLayerUtillCallBack(layerDatas, giftLayerDatas));
                long delta = System.currentTimeMillis() - lastDataSetTime;
                // keep at least 300 ms between two data updates
                if (delta < 300) {
                    // For example, if the last update was applied 120 ms ago, this thread sleeps
                    // 180 ms before emitting. Updates never come closer together than 300 ms.
                    long delay = 300 - delta;
                    LogUtils.d("giftLayer","delay set Data" + delay);
                    Thread.sleep(delay);
                }
                emitter.onNext(diffResult);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner)).subscribe(new Observer<MyDiffUtil.DiffResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored here so the next call to updateDiffUtilResult can dispose this
                // subscription.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull MyDiffUtil.DiffResult diffResult) {
                // The stamp is taken when the list is actually applied, not when the diff
                // finished, so the 300 ms gap is measured between visible updates.
                lastDataSetTime = System.currentTimeMillis();
                setLayerGiftDatas(giftLayerDatas,diffResult);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @NonNull
    @Override
    public LayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflateItemView(parent, R.layout.item_layer_view);
        return new LayerViewHolder(itemView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull LayerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.e("giftlayer", "onViewDetachedFromWindow");
    }

    @Override
    public void onViewRecycled(@NonNull LayerViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.e("giftlayer", "onViewRecycled");
        // The number and content views may hold a Runnable as their tag. These are removed from
        // the view's queue here so they do not fire on a holder that is reused for another row.
        if (holder.item_num.getTag() instanceof Runnable) {
            Runnable numEndRunnable = (Runnable) holder.item_num.getTag();
            holder.item_num.removeCallbacks(numEndRunnable);
        }
        if (holder.item_content.getTag() instanceof Runnable) {
            Runnable contentEndRunnable = (Runnable) holder.item_content.getTag();
            holder.item_content.removeCallbacks(contentEndRunnable);
        }
        // Clears the gift view's tag so a reused holder starts without the previous row's gift
        // state.
        holder.item_gift.setTag(null);
    }

    @Override
    public void onBindViewHolder(@NonNull LayerViewHolder holder, int position) {
        LogUtils.i("giftLayer", "onBindViewHolder-----" + position);
        // A full bind rebuilds every part of the row. The number is bound with fromFirst set to
        // true, while payload binds pass false.
        GiftLayerData layerGiftBean = layerDatas.get(position);
        bindContent(holder, layerGiftBean);
        bindGift(holder, layerGiftBean);
        bindNum(holder, layerGiftBean, true);
    }

    private void bindNum(LayerViewHolder holder, GiftLayerData giftLayerData, boolean fromFirst) {
        LogUtils.i("giftLayer", "dataSerialNum=" + giftLayerData.serialNum);
        // A count of 1 or less hides the number view entirely.
        if (giftLayerData.serialNum > 1) {
            //设置数字背景及对齐
            RecyclingBitmapDrawable giftLayNumber = GiftImageUtils.getGiftLayNumber("x" + giftLayerData.serialNum, giftLayerData.numGrade);
            // If the number image cannot be produced, or its bitmap is already recycled, the
            // number is hidden instead of showing a stale image.
            if (giftLayNumber == null || giftLayNumber.getBitmap() == null || giftLayNumber.getBitmap().isRecycled()) {
                holder.item_num.setVisibility(View.GONE);
                return;
            }
            // Chooses the size level from the count. For example, 5 gives level 1, 25 gives level
            // 2, and 50 or more gives level 3.
            int numLeval = 1;
            if (giftLayerData.serialNum >= 1 && giftLayerData.serialNum < 10) {
                numLeval = 1;
            } else if (giftLayerData.serialNum >= 10 && giftLayerData.serialNum < 50) {
                numLeval = 2;
            } else {
                numLeval = 3;
            }
            // The sized bitmap is checked again before use, since sizing can return null or a
            // recycled bitmap.
            Bitmap numberBitmap = GiftLayerViewUtils.setNumViewSize(holder.item_num, giftLayNumber, numLeval);
            if (numberBitmap == null || numberBitmap.isRecycled()) {
                holder.item_num.setVisibility(View.GONE);
                return;
            }
            holder.item_num.setVisibility(View.VISIBLE);
            holder.test.setImageBitmap(numberBitmap);
            GiftLayerDataSetUtils.setSvgaGifNum(numLeval, holder.item_num, numberBitmap, fromFirst);
        } else {
            holder.item_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LayerViewHolder holder, int position, @NonNull List<Object> payloads) {
        LogUtils.i("giftLayer", "onBindViewHolder-----payloads position=" + position);

        // An empty payload list means a full rebind is needed. A non-empty list signals a repeated
        // send of the same row, so only the count number is refreshed and the text and gift views
        // are left untouched.
        if (payloads.isEmpty()) {
            LogUtils.i("giftLayer", "onBindViewHolder-----payloads is empty");
            onBindViewHolder(holder, position);
        } else {
            LogUtils.i("giftLayer", "onBindViewHolder-----payloads not empty 连送");
            GiftLayerData layerGiftBean = layerDatas.get(position);
            bindNum(holder, layerGiftBean, false);
        }
    }

    private void bindGift(LayerViewHolder holder, GiftLayerData layerData) {
        // Grade 1 shows the gift through the static image view, and every other grade plays it in
        // the SVGA view. Both views are sized for the grade either way, because a reused holder
        // may switch between the two.
        if (layerData.grade ==1) {
            holder.item_gift.setVisibility(View.INVISIBLE);
            holder.v6ImageView.setVisibility(View.VISIBLE);
            holder.v6ImageView.setImageURI(layerData.giftUrl);
            GiftLayerViewUtils.setGiftViewSize(holder.v6ImageView, layerData.grade);
            GiftLayerViewUtils.setGiftViewSize(holder.item_gift, layerData.grade);
        } else {
            holder.item_gift.setVisibility(View.VISIBLE);
            holder.v6ImageView.setVisibility(View.GONE);
            GiftLayerViewUtils.setGiftViewSize(holder.v6ImageView, layerData.grade);
            GiftLayerViewUtils.setGiftViewSize(holder.item_gift, layerData.grade);
            GiftLayerDataSetUtils.setSvgaGiftLayer(layerData.grade, layerData.giftUrl, holder.item_gift);
        }
    }

    private View inflateItemView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
    }

    /**
     * Builds the sender/gift/count text once and uses it twice: as plain text in the TextView and
     * as the text layer of the content SVGA view, which is sized by grade.
     */
    private void bindContent(LayerViewHolder holder, GiftLayerData layerGiftBean) {
        SpannableStringBuilder contentSpance = GiftLayerDataSetUtils.getGiftLayerSpan(layerGiftBean.fromName, layerGiftBean.giftName, layerGiftBean.giftNum);
        GiftLayerViewUtils.setGiftTextViewSize(holder.item_tv_content);

        holder.item_tv_content.setVisibility(View.VISIBLE);
        holder.item_tv_content.setText(contentSpance);

        GiftLayerViewUtils.setGiftLayerViewSize(holder.item_content, layerGiftBean.grade);
        GiftLayerDataSetUtils.setSvgaTextLayer(layerGiftBean.grade, holder.item_content, contentSpance);
    }

    /**
     * Caches the row's child views. item_num and item_content can carry pending runnables as tags,
     * and onViewRecycled removes them.
     */
    public static class LayerViewHolder extends RecyclerView.ViewHolder {
        public V6SVGAView item_content;
        public SVGAImageView item_num;
        public TextView item_tv_content;
        public V6SVGAView item_gift;
        public V6ImageView v6ImageView;
        public ImageView test;

        public LayerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Row sizing is applied once, when the holder is created, not on each bind.
            GiftLayerViewUtils.setGiftItemViewSize(itemView);
            item_content = itemView.findViewById(R.id.item_layer_content);
            item_num = itemView.findViewById(R.id.item_layer_num);
            item_tv_content = itemView.findViewById(R.id.item_tv_content);
            item_gift = itemView.findViewById(R.id.item_layer_gift);
            v6ImageView = itemView.findViewById(R.id.item_layer_gift1);
            test = itemView.findViewById(R.id.test);
        }
    }
}
