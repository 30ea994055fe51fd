/*
 * A thin wrapper over androidx DiffUtil. calculateDiff runs the androidx computation on a Callback
 * subclass and wraps the result. DiffResult then re-dispatches the updates to either an adapter or
 * this package's ListUpdateCallback.
 */
package cn.v6.giftanim.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 以androidx DiffUtil计算差异，结果可分发给adapter或ListUpdateCallback
 */
public class MyDiffUtil {

    public static DiffResult calculateDiff(Callback callback) {
        // The one-argument androidx calculateDiff detects moves, so onMoved can be reported.
        return new DiffResult(DiffUtil.calculateDiff(callback));
    }

    /**
     * Subclasses implement the androidx item-count and comparison methods; nothing is added here.
     */
    public abstract static class Callback extends DiffUtil.Callback {
    }

    public static class DiffResult {

        private final DiffUtil.DiffResult result;

        DiffResult(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            // Wraps the adapter in AdapterListUpdateCallback and goes through the
            // ListUpdateCallback overload below.
            dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        }

        public void dispatchUpdatesTo(final ListUpdateCallback callback) {
            // Each androidx call is forwarded unchanged and in order. Positions refer to the list
            // as already changed by the earlier calls in the same dispatch.
            result.dispatchUpdatesTo(new androidx.recyclerview.widget.ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    callback.onInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    callback.onRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    callback.onMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    callback.onChanged(position, count, payload);
                }
            });
        }
    }
}
