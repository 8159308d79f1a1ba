/*
 * Hands out a new, unconfigured Android picture-in-picture params builder for callers to set up.
 */
package com.chat.uikit.rtc;

import android.app.PictureInPictureParams;

/**
 * 画中画参数工厂类。
 */
public abstract class PipParamsFactory {

    /**
     * 创建默认的 PIP 参数 Builder。
     */
    public static PictureInPictureParams.Builder createPipBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
