/*
 * A plugin entry for the Rong IM extension bar, built from one game record. Its icon is the game's
 * locally stored picture, scaled to a square of dip2px(58) on each side. Its title is the game's
 * name.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class IM6GamePlugin implements IPluginModule {

    /**
     * Must be non-null, because obtainDrawable and obtainTitle dereference it without a check.
     */
    private GroupInitBean.Game game;

    public IM6GamePlugin(GroupInitBean.Game game) {
        this.game = game;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // Loads a reduced bitmap from the game's local picture path; the scaled copy is then made
        // from this.
        Bitmap sourceBitmap = BitmapUtils.getSmallBitmapFromLocalPath(game.getLocalPicUri());
        // Both sides use the same target, so a non-square picture is stretched to a square. When
        // the source already has that width and height, createScaledBitmap returns the source
        // object itself.
        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, DensityUtil.dip2px(58), DensityUtil.dip2px(58), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // The source is recycled only when a new bitmap was made. When both are the same object,
        // recycling it would free the pixels the drawable still uses.
        if (bitmap != sourceBitmap) {
            sourceBitmap.recycle();
        }
        return bitmapDrawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return game.getName();
    }

    /**
     * Called when the module was clicked.
     *
     * @param currentFragment The currently-active fragment.
     * @param extension       The extension bar.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

    }

    /**
     * Called upon activity result from plugin's launched activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
