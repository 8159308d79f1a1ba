/*
 * Process-wide registry that maps content types to row providers, kept in two maps: one for chat
 * rows and one for pinned rows. ChatAdapter reads the chat map both to choose a row's view type
 * and to fetch the provider that draws it. Registering a type again replaces the earlier provider.
 */
package com.chat.base.msgitem;

import java.util.HashMap;
import java.util.Map;

/** Registry of the chat-row providers by message content type. */
public class WKMsgItemViewManager {
    private final Map<Integer, WKChatBaseProvider> providers = new HashMap<>();
    private final Map<Integer, WKChatBaseProvider> pinnedProviders = new HashMap<>();

    private WKMsgItemViewManager() {
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is built when getInstance first touches Holder, and class
         * loading makes sure exactly one is built.
         */
        static final WKMsgItemViewManager INSTANCE = new WKMsgItemViewManager();
    }

    public static WKMsgItemViewManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addChatItemViewProvider(int type, WKChatBaseProvider provider) {
        providers.put(type, provider);
    }

    public void addPinnedItemViewProvider(int type, WKChatBaseProvider provider) {
        pinnedProviders.put(type, provider);
    }

    public WKChatBaseProvider getItemProvider(int type) {
        return providers.get(type);
    }

    public WKChatBaseProvider getPinnedItemProvider(int type) {
        return pinnedProviders.get(type);
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter the registry itself.
     */
    public Map<Integer, WKChatBaseProvider> getChatItemProviders() {
        return providers;
    }
}
