package app.viewmodel

/**
 * Implementation of [CreationExtras] that allows modifications.
 */
class MutableCreationExtras : CreationExtras {
    constructor(initialExtras: CreationExtras = Empty) {
        store.putAll(initialExtras.store)
    }

    override fun get(key: CreationExtrasKey): Any? {
        return store[key]
    }

    /**
     * Associates the given [key] with given [t].
     */
    operator fun <T> set(key: CreationExtrasKey, t: T) {
        store.put(key, t)
    }
}
