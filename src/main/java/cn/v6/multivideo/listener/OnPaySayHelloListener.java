package cn.v6.multivideo.listener;

/**
 * Called when the user agrees to pay for a greeting to the item at position.
 */
public interface OnPaySayHelloListener {

    void onPaySayHello(String content, int position);
}
