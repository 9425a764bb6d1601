/*
 * Retrofit contract for one suspending GET dictionary lookup. It sends credentials and app
 * identity as headers and any query parameters, and the response body is converted into
 * DictionaryData.
 */
package com.lormetia.translate.dictionary.ui.main

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

@Keep
interface ApiService {
    @GET("/v4/dictionary")
    suspend fun requestDictionary(
        @Header("API-KEY") api_key: String,
        @Header("PACKAGE-NAME") packageName: String,
        @Header("PACKAGE-SIGN") packageSign: String,
        @Header("APP-KEY") app_key: String,
        @QueryMap params: Map<String, String>,
    ): DictionaryData
}
