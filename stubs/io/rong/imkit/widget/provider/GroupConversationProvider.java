// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imlib.model.Group;

/** A conversation-list row for a group chat; title and picture come from the group cache. */
@ConversationProviderTag(conversationType = "group")
public class GroupConversationProvider extends PrivateConversationProvider {
    // The app stores group names as "name&&%%gid"; only the name is shown.
    private static final String GID_MARK = "&&%%";

    @Override
    public String getTitle(String targetId) {
        Group group = RongIM.getInstance().getGroupInfo(targetId);
        if (group == null || group.getName() == null) {
            return targetId;
        }
        int mark = group.getName().indexOf(GID_MARK);
        return mark >= 0 ? group.getName().substring(0, mark) : group.getName();
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        Group group = RongIM.getInstance().getGroupInfo(targetId);
        return group != null && group.getPortraitUri() != null ? group.getPortraitUri() : Uri.EMPTY;
    }
}
