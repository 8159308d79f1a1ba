/*
 * Retrofit interface for the speech-recognition endpoints, each returning an RxJava Observable. It
 * covers a health check, direct transcription of an uploaded file or of a message described by a
 * JSON body, and jobs that are created from an uploaded file and then fetched by id.
 */
package com.chat.uikit.asr

import com.alibaba.fastjson2.JSONObject

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AsrService {

    @GET("asr/health")
    fun health(): Observable<JSONObject>

    @Multipart
    @POST("asr/transcribe")
    fun transcribe(
        @Part file: MultipartBody.Part,
        @Part("language") language: RequestBody,
    ): Observable<AsrResult>

    @POST("asr/transcribe-message")
    fun transcribeMessage(@Body body: JSONObject): Observable<AsrResult>

    @Multipart
    @POST("asr/jobs")
    fun createJob(
        @Part file: MultipartBody.Part,
        @Part("language") language: RequestBody,
    ): Observable<AsrJob>

    /**
     * Retrofit substitutes the id into the path, URL-encoding it by default.
     */
    @GET("asr/jobs/{id}")
    fun getJob(@Path("id") id: String): Observable<AsrJob>
}
