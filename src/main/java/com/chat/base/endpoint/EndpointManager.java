package com.chat.base.endpoint;

import com.chat.base.endpoint.entity.ChatViewMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets modules offer actions to each other by name: setMethod registers a handler under a key (and optionally
 * a category), invoke runs the handler of a key, invokes runs every handler of a category in order of sort.
 */
public class EndpointManager {
    /** The key of the handler that opens a chat for a ChatViewMenu (registered at the app's start). */
    public static final String CHAT_VIEW = "chat_view";
    private static final EndpointManager INSTANCE = new EndpointManager();
    private final Map<String, EndpointHandler> handlers = new LinkedHashMap<>();
    private final Map<String, Map<String, Entry>> categories = new LinkedHashMap<>();

    private static class Entry {
        final int sort;
        final EndpointHandler handler;

        Entry(int sort, EndpointHandler handler) {
            this.sort = sort;
            this.handler = handler;
        }
    }

    public static EndpointManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setMethod(String key, EndpointHandler handler) {
        handlers.put(key, handler);
    }

    public void setMethod(String key, String category, EndpointHandler handler) {
        setMethod(key, category, 0, handler);
    }

    public synchronized void setMethod(String key, String category, int sort, EndpointHandler handler) {
        handlers.put(key, handler);
        Map<String, Entry> entries = categories.get(category);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            categories.put(category, entries);
        }
        entries.put(key, new Entry(sort, handler));
    }

    public void remove(String key) {
        synchronized (this) {
            handlers.remove(key);
            for (Map<String, Entry> entries : categories.values()) entries.remove(key);
        }
    }

    public Object invoke(String key, Object param) {
        EndpointHandler handler;
        synchronized (this) {
            handler = handlers.get(key);
        }
        return handler == null ? null : handler.invoke(param);
    }

    public List<Object> invokes(String category, Object param) {
        List<Entry> entries;
        synchronized (this) {
            Map<String, Entry> map = categories.get(category);
            entries = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        }
        entries.sort((a, b) -> Integer.compare(b.sort, a.sort));
        List<Object> results = new ArrayList<>();
        for (Entry entry : entries) {
            Object result = entry.handler.invoke(param);
            if (result != null) results.add(result);
        }
        return results;
    }

    public void showChatView(ChatViewMenu menu) {
        invoke(CHAT_VIEW, menu);
    }
}
