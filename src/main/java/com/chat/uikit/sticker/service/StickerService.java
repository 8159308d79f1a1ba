/*
 * Declares the Retrofit endpoints behind StickerModel, each returning an RxJava Observable. Read
 * calls cover the package catalogue, one package and its items, and the user's own package list.
 * Write calls add or remove a package from that list, or create or delete a package itself.
 */
package com.chat.uikit.sticker.service;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.sticker.entity.StickerCreateResult;
import com.chat.uikit.sticker.entity.StickerItem;
import com.chat.uikit.sticker.entity.StickerPackage;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit API for the sticker package endpoints.
 */
public interface StickerService {
    @GET("sticker/packages")
    Observable<List<StickerPackage>> listPackages();

    @GET("sticker/packages/{package_id}")
    Observable<StickerPackage> getPackage(@Path("package_id") String packageId);

    @GET("sticker/packages/{package_id}/items")
    Observable<List<StickerItem>> listItems(@Path("package_id") String packageId);

    @GET("sticker/my/packages")
    Observable<List<StickerPackage>> myPackages();

    @POST("sticker/my/packages")
    Observable<CommonResponse> addMyPackage(@Body JSONObject body);

    /**
     * Removes the package from the user's list only; deletePackage below targets the package
     * resource itself.
     */
    @DELETE("sticker/my/packages/{package_id}")
    Observable<CommonResponse> removeMyPackage(@Path("package_id") String packageId);

    @DELETE("sticker/packages/{package_id}")
    Observable<CommonResponse> deletePackage(@Path("package_id") String packageId);

    @POST("sticker/packages")
    Observable<StickerCreateResult> createPackage(@Body JSONObject body);
}
