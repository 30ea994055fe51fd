/*
 * Receiver for the list edits that MyDiffUtil's DiffResult reports, with the same four operations
 * as the androidx interface.
 */
package cn.v6.giftanim.adapter;

/**
 * 列表变化的回调(插入、删除、移动、更新)
 */
public interface ListUpdateCallback {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
