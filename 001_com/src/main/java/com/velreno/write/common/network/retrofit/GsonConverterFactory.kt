/*
 * Converts Retrofit request and response bodies to and from JSON with the given Gson, for every
 * type and regardless of annotations. Responses are read through a Gson type adapter that is
 * looked up once per converter. Requests are serialised with the declared parameter type and sent
 * as UTF-8 JSON.
 */
package com.velreno.write.common.network.retrofit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads and writes the JSON bodies with the app's [Gson].
 */
class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the response body after reading, even when parsing throws.
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return Converter<Any?, RequestBody> { value ->
            gson.toJson(value, type).toRequestBody(MEDIA_TYPE)
        }
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
