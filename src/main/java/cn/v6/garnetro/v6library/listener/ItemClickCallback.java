package cn.v6.garnetro.v6library.listener;

/**
 * A row was acted on: its item, position, and what was done (the adapter's own codes).
 */
public interface ItemClickCallback<T> {

    void onItemClick(T item, int position, int flag);
}
