// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.fragment;

/** A conversation list that shows one part of the conversations, as its subclass filters them. */
public class SubConversationListFragment extends ConversationListFragment {
}
