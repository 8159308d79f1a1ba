/*
 * Holds one search request. The constructor takes the eleven values in field order, and the fields
 * stay public and writable afterwards.
 */
package com.chat.base.entity;

import java.util.List;

/** A global search: where (channel, sender, topic), what (keyword, content types), which page and time span. */
public class GlobalSearchReq {
    public int onlyMessage;
    public String keyword;
    public String channelId;
    public byte channelType;
    public String fromUID;
    public String topic;
    /**
     * A list, so one search can cover several content types at once.
     */
    public List<Integer> contentType;
    /**
     * page and limit together select which slice of the results is returned.
     */
    public int page;
    public int limit;
    public long startTime;
    public long endTime;

    public GlobalSearchReq(int onlyMessage, String keyword, String channelId, byte channelType, String fromUID,
                           String topic, List<Integer> contentType, int page, int limit, long startTime, long endTime) {
        this.onlyMessage = onlyMessage;
        this.keyword = keyword;
        this.channelId = channelId;
        this.channelType = channelType;
        this.fromUID = fromUID;
        this.topic = topic;
        this.contentType = contentType;
        this.page = page;
        this.limit = limit;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
