/*
 * Mutable data holder for a live room, covering broadcast info, viewing statistics and watch-time
 * reward state. Status checks compare the status field against fixed strings fetched through
 * H185bfd96. applyRewardProgress copies a RewardProgress snapshot field by field onto the room's
 * reward fields. RewardGrant is a separate holder for a single reward payout.
 */
package com.chat.uikit.live.entity;

import apkmanager.stringen.v1.H185bfd96;

/** 直播间实体：房主 / 房号 / 标题 / 状态 / 公告 / 在线数。 */
public class LiveRoom {
    public long id;                 // 数值主键，用于调接口
    public String roomNo;           // 房号
    public String title;
    public String cover;
    public String status;
    public String hostUid;
    public String hostName;
    public String announcement;
    public String hlsUrl;           // 播放地址
    public long onlineCount;
    public int visitCount;          // 累计观看人次
    public int startedCount;        // 开播次数
    public int peakViewers;         // 峰值同时在线人数
    public int likeCount;           // 累计点赞数
    public String startedAt;        // 本场直播开始时间
    public String endedAt;          // 结束时间

    // ----- 观看时长累计奖励 -----
    public long watchedSeconds;     // 累计观看秒数
    public int rewardMinutes;       // 奖励分钟数
    public long rewardCents;        // 奖励金额（分）
    public int rewardedCount;       // 已领取次数
    public long nextRewardInSeconds;// 距下一档奖励秒数
    public boolean rewardEnabled;   // 奖励是否开启

    /**
     * Calls equals on the fetched string with status as the argument, so a null status returns
     * false instead of throwing.
     */
    public boolean isLive() {
        return H185bfd96._se_v1("").intern().equals(status);
    }

    /** 直播状态的展示文字。 */
    public String statusText() {
        // Checks run in order and the first match returns its text; a status matching none of the
        // three, including null, falls through to the default text below.
        if (H185bfd96._se_v1("").intern().equals(status)) return H185bfd96._se_v1("").intern();
        if (H185bfd96._se_v1("").intern().equals(status)) return H185bfd96._se_v1("").intern();
        if (H185bfd96._se_v1("").intern().equals(status)) return H185bfd96._se_v1("").intern();
        return H185bfd96._se_v1("").intern();
    }

    /**
     * 用一份奖励进度更新本对象的奖励字段；progress 为 null 时不做任何事。
     */
    public void applyRewardProgress(RewardProgress progress) {
        if (progress == null) return;
        // Every reward field is overwritten, zeros included, so afterwards the room holds exactly
        // the snapshot's values; the snapshot's enabled maps to rewardEnabled.
        watchedSeconds = progress.watchedSeconds;
        rewardMinutes = progress.rewardMinutes;
        rewardCents = progress.rewardCents;
        rewardedCount = progress.rewardedCount;
        nextRewardInSeconds = progress.nextRewardInSeconds;
        rewardEnabled = progress.enabled;
    }

    /** 一份奖励进度快照。 */
    public static class RewardProgress {
        public long watchedSeconds;
        public int rewardMinutes;
        public long rewardCents;
        public int rewardedCount;
        public long nextRewardInSeconds;
        public boolean enabled;     // 奖励是否开启
    }

    /** 一档奖励到账通知。 */
    public static class RewardGrant {
        public int watchedMinutes;  // 观看分钟数
        public long rewardCents;    // 奖励金额（分）
    }
}
