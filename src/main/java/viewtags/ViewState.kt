package viewtags

/** Per-view state kept in a tag; dispose() runs and drops the registered release actions. */
class ViewState {
    private val releases = ArrayList<() -> Unit>()

    fun add(release: () -> Unit) {
        releases.add(release)
    }

    fun dispose() {
        releases.forEach { it() }
        releases.clear()
    }
}
