package cn.v6.garnetro.v6library.constants;

import cn.v6.garnetro.v6library.R;

/**
 * Anchor level badges: anchorBasicLevel[level] for levels 0-10, anchorHighLevel[level - 11] for
 * levels 11-30. The art is a placeholder: one badge for the basic levels, one for the high ones.
 */
public class DrawableId {

    public static final int[] anchorBasicLevel = repeat(R.drawable.anchor_basic_level, 11);

    public static final int[] anchorHighLevel = repeat(R.drawable.anchor_high_level, 20);

    private static int[] repeat(int id, int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = id;
        }
        return ids;
    }
}
