// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;

/** What the input bar reports to the conversation screen. */
public interface IExtensionClickListener {
    void onSendToggleClick(String text);

    void onPluginClicked(IPluginModule plugin, int position);

    void onExtensionExpanded(int height);

    void onExtensionCollapsed();
}
