package cn.v6.garnetro.widgets.phone;

/**
 * 控件显隐变化的回调，参数为 View.VISIBLE / INVISIBLE / GONE
 */
public interface IViewVisibleListener {

    void visibility(int visibility);
}
