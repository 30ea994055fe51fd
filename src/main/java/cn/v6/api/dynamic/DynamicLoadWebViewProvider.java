package cn.v6.api.dynamic;

import android.widget.FrameLayout;

import cn.v6.router.facade.template.IProvider;

/**
 * Loads an h5 page into a container of a dynamic screen, and drops it on dismiss.
 */
public interface DynamicLoadWebViewProvider extends IProvider {

	void loadWebView(FrameLayout container, String url);

	void dismiss();
}
