package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * Icons looked up by name; 0 when the app has none.
 */
public class DrawableResourceUtils {

    private static int drawable(String name) {
        return ContextHolder.getContext().getResources().getIdentifier(name, "drawable", ContextHolder.getContext().getPackageName());
    }

    /**
     * The icon of a Find entry: drawable "find_" + the entry's name.
     */
    public static int getFindResource(String name) {
        return drawable("find_" + name);
    }

    /**
     * The coin icon of the position-th row of the coin exchange: drawable "bean6_" + position.
     */
    public static int getBean6ImageResourceByPosition(int position) {
        return drawable("bean6_" + position);
    }
}
