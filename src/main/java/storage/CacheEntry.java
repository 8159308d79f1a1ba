package storage;

/** One cached value: its data, when it was stored and a tag. */
public class CacheEntry {
    public final String data;
    public final long timestamp;
    public final String tag;

    public CacheEntry(String data, long timestamp, String tag) {
        this.data = data;
        this.timestamp = timestamp;
        this.tag = tag;
    }
}
