/*
 * Plugs an image button into the RongIM input extension. Its icon and title come from module
 * resources, and a click asks the system content picker for any image type through the fragment
 * that is currently showing.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 输入栏的“图片”按钮：打开系统相册选图
 */
public class IMImagePermissionPlugin implements IPluginModule {

    /**
     * Tags the picker launch so its result can be told apart from other results that reach the
     * same fragment.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x11;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Launching through the fragment rather than its activity sends the result to that
        // fragment's onActivityResult.
        currentFragment.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * The picked image is not used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
