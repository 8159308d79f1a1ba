/*
 * Holds one real-name verification status reply: the status code, masked name and ID number,
 * rejection reason, submit and review times, and whether the name matches the withdrawal name. The
 * four is-methods test status against constants from StringDecoder.
 */
package com.chat.uikit.realname.entity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 实名制认证状态实体类 对应 realname/status 接口返回字段
 */
public class RealNameStatus {

    /** 实名状态 */
    public String status;

    /** 脱敏姓名 */
    public String real_name_mask;

    /** 脱敏身份证号 */
    public String idcard_mask;

    /** 审核拒绝原因 */
    public String reject_reason;

    /** 提交审核时间 */
    public String submitted_at;

    /** 审核通过/拒绝时间 */
    public String reviewed_at;

    /** 实名是否与提现姓名一致 */
    public boolean withdraw_name_aligned;

    public boolean isUnverified() {
        // A null or empty status also counts as unverified.
        return status == null || status.isEmpty()|| StringDecoder._se_v1("").intern().equals(status);
    }

    public boolean isPending() {
        return StringDecoder._se_v1("").intern().equals(status);
    }

    public boolean isApproved() {
        return StringDecoder._se_v1("").intern().equals(status);
    }

    public boolean isRejected() {
        return StringDecoder._se_v1("").intern().equals(status);
    }
}
