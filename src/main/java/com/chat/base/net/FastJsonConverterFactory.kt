/*
 * Plugs fastjson2 into Retrofit, which calls this factory for each endpoint's request and response
 * bodies and gets back the converters defined alongside it; instances come only from create().
 */
package com.chat.base.net

import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

class FastJsonConverterFactory private constructor() : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The body type and annotations are ignored, so every request body of any type is
        // serialized the same way.
        return FastJsonRequestBodyConverter<Any>()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The declared return type is passed through so that generic types such as List<Foo> are
        // parsed in full.
        return FastJsonResponseBodyConverter<Any>(type)
    }

    companion object {
        fun create() = FastJsonConverterFactory()
    }
}
