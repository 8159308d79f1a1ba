package app.viewmodel

abstract class CreationExtras {
    /**
     * Key for values stored in [CreationExtras]
     */
    interface CreationExtrasKey
    /**
     * Gets a value from the CreationExtras
     * @param [key] [CreationExtrasKey] to search
     * @return The stored value or null
     */
    abstract fun get(key: CreationExtrasKey): Any?
    /**
     * Empty `CreationExtras` that holds no values
     */
    object Empty : CreationExtras() {
        override fun get(key: CreationExtrasKey): Any? {
            return null
        }
    }

    val store: MutableMap<CreationExtrasKey, Any?> = LinkedHashMap()
}
