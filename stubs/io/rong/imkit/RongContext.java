// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spannable;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

/** Holds the registered message and conversation providers. */
public class RongContext {
    private static RongContext instance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<? extends MessageContent>> messageProviders = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> conversationProviders = new HashMap<>();
    private DefaultExtensionModule extensionModule = new DefaultExtensionModule();

    private RongContext() {
        DefaultMessageProvider builtIn = new DefaultMessageProvider();
        messageProviders.put(TextMessage.class, builtIn);
        messageProviders.put(ImageMessage.class, builtIn);
        messageProviders.put(VoiceMessage.class, builtIn);
        messageProviders.put(InformationNotificationMessage.class, builtIn);
        conversationProviders.put(Conversation.ConversationType.PRIVATE.getName(), new PrivateConversationProvider());
        conversationProviders.put(Conversation.ConversationType.GROUP.getName(), new GroupConversationProvider());
        conversationProviders.put(Conversation.ConversationType.SYSTEM.getName(), new PrivateConversationProvider());
    }

    static synchronized void init() {
        if (instance == null) {
            instance = new RongContext();
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider<? extends MessageContent> provider) {
        messageProviders.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    void registerConversationTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        conversationProviders.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    void setExtensionModule(DefaultExtensionModule module) {
        extensionModule = module;
    }

    public DefaultExtensionModule getExtensionModule() {
        return extensionModule;
    }

    /** The provider for a message's content type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public IContainerItemProvider.MessageProvider<MessageContent> getMessageTemplate(Class<? extends MessageContent> type) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) messageProviders.get(type);
    }

    /** The layout flags of a provider; null for the built-in one. */
    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider<?> provider = messageProviders.get(type);
        return provider != null ? provider.getClass().getAnnotation(ProviderTag.class) : null;
    }

    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(String conversationType) {
        return conversationProviders.get(conversationType);
    }

    /**
     * The last message's summary for the conversation list. In groups it is prefixed with the
     * sender's name unless the provider says otherwise.
     */
    public Spannable getSummary(UIConversation data) {
        MessageContent content = data.getMessageContent();
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider<MessageContent> provider = getMessageTemplate(content.getClass());
        if (provider == null) {
            return new SpannableString("");
        }
        Message message = Message.obtain(data.getConversationTargetId(), data.getConversationType(), content);
        String sender = data.getConversationSenderId();
        message.setSenderUserId(sender);
        message.setMessageDirection(sender != null && sender.equals(RongIMClient.getInstance().getCurrentUserId())
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        Spannable summary = provider.getSummary(new UIMessage(message));
        if (summary == null) {
            summary = new SpannableString("");
        }
        ProviderTag tag = getMessageProviderTag(content.getClass());
        if (data.getConversationType() == Conversation.ConversationType.GROUP && sender != null
                && message.getMessageDirection() == Message.MessageDirection.RECEIVE && (tag == null || tag.showSummaryWithName())) {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(sender);
            SpannableStringBuilder withName = new SpannableStringBuilder(userInfo != null && userInfo.getName() != null ? userInfo.getName() : sender);
            withName.append(": ").append(summary);
            return withName;
        }
        return summary;
    }
}
