package cn.v6.api.chat;

import android.app.Activity;

import cn.v6.router.facade.template.IProvider;

/**
 * Shares a dynamic (by its id) to the user's IM fans group.
 */
public interface ShareDynamicToFansGroupProvider extends IProvider {

	void shareDynamicToIm(Activity activity, String dynamicId);
}
