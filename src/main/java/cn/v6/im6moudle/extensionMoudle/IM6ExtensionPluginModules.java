/*
 * A Rong IM kit extension module that replaces the default plugin list with one holding only an
 * IMImagePermissionPlugin.
 */
package cn.v6.im6moudle.extensionMoudle;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class IM6ExtensionPluginModules extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A fresh list is built on every call and conversationType is not read, so every
        // conversation type gets the same single plugin.
        List<IPluginModule> moduleList = new ArrayList<IPluginModule>();
        moduleList.add(new IMImagePermissionPlugin());
        return moduleList;
    }
}
