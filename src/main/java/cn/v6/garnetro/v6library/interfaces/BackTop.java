package cn.v6.garnetro.v6library.interfaces;

/**
 * A page whose list can scroll back to its top when its tab is tapped again.
 */
public interface BackTop {

    void backTop();

    boolean isTop();

    /**
     * Whether this page scrolls itself; if not, the tap goes to getCurrentBackTop().
     */
    boolean hasScrollView();

    /**
     * The page that should take the tap: this one, a child page, or null.
     */
    BackTop getCurrentBackTop();
}
