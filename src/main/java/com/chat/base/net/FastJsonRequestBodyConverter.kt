/*
 * Turns each Retrofit request value into a JSON request body. fastjson2 writes the string, and
 * OkHttp wraps it with a fixed media type.
 */
package com.chat.base.net

import apkmanager.stringen.v1.H185bfd96
import com.alibaba.fastjson2.JSON
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/**
 * Retrofit request body converter that serializes values with fastjson2.
 */
class FastJsonRequestBodyConverter
    <T> : Converter<T, RequestBody> {

    // toMediaTypeOrNull returns null instead of throwing if the string does not parse as a media
    // type.
    private val MEDIA_TYPE = H185bfd96._se_v1("").intern().toMediaTypeOrNull()

    override fun convert(value: T): RequestBody {
        val postBodyString = JSON.toJSONString(value)//使用FastJson
        return postBodyString.toRequestBody(MEDIA_TYPE)
    }
}
