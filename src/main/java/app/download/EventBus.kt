/*
 * Process-wide notifier that keeps at most one listener per tag and forwards text, label and count
 * events to it. The listener map is created on the first register call. Events for a tag that has
 * no listener are dropped.
 */
package app.download

import java.util.concurrent.ConcurrentHashMap

class EventBus private constructor() {
    companion object {
        /**
         * Synchronized lazy init creates exactly one instance, even on concurrent first access.
         */
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBus() }
    }

    private var listeners : ConcurrentHashMap<Any, Listener>? = null

    fun notifyText(tag: Any, text: String) {
        if (listeners != null)
            listeners!![tag]?.onText(tag, text)
    }

    fun notifyLabel(tag: Any, label: String) {
        if (listeners != null)
            listeners!![tag]?.onLabel(tag, label)
    }

    fun notifyCount(tag: Any?, count: Int) {
        if (listeners != null && listeners!!.containsKey(tag))
            listeners!![tag]!!.onCount(tag, count)
    }

    fun register(tag: Any, listener: Listener) {
        if (listeners == null)
            listeners = ConcurrentHashMap()
        // Registering an existing tag replaces its previous listener.
        listeners!![tag] = listener
    }

    fun unregister(tag: Any) {
        // Does nothing if nothing was ever registered or the tag is absent.
        listeners?.remove(tag)
    }

    interface Listener {
        fun onCount(tag: Any?, count: Int)
        fun onText(tag: Any, text: String)
        fun onLabel(tag: Any, text: String)
    }
}
