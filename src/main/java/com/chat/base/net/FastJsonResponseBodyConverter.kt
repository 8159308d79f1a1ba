/*
 * Reads a Retrofit response body as a string and parses it into the Type given by the factory with
 * fastjson2.
 */
package com.chat.base.net

import com.alibaba.fastjson2.JSON
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.lang.reflect.Type

/**
 * Retrofit response body converter that parses the body with fastjson2.
 */
class FastJsonResponseBodyConverter
    <T>(private val type: Type) : Converter<ResponseBody, T> {


    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        // use closes the body even when reading or parsing throws.
        value.use {
            val json = value.string()
            // The cast is unchecked, so a mismatch between the JSON and T shows up only where the
            // caller uses the result.
            return JSON.parseObject(json, type) as T?
        }
    }
}
