/*
 * Builds and holds one Retrofit ApiService over an OkHttp client with a 10 MiB disk cache in the
 * app cache directory. init must run before obtainApiService, and later init calls do nothing.
 * setEndPoint swaps the base URL and rebuilds a service that already exists, reusing the cache
 * from init. One interceptor lambda is registered as both application and network interceptor. It
 * forces a one-hour max-age on requests and on stored responses, and it turns thrown failures into
 * HTTP error responses.
 */
package com.lormetia.translate.dictionary.ui.main

import android.content.Context
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DictRequestHelper {

    /**
     * Unset until init runs, so calling obtainApiService earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiService: ApiService
    /**
     * Stays null if there is no cache directory or creating the cache throws, and then the client
     * is built without a cache.
     */
    private var cache: Cache? = null
    private var mDebug: Boolean = false
    private var mEndPoint = "https://api.dict-service.example/"

    fun setDebug(debug: Boolean) {
        mDebug = debug
    }

    /**
     * Points the requests at another dictionary server; a service already built is built anew.
     */
    fun setEndPoint(endPoint: String) {
        mEndPoint = endPoint
        // Before init this only stores the URL, which init later uses to build the service.
        if (::apiService.isInitialized) apiService = initService()
    }

    fun init(app: Context) {
        // Because of this guard, repeated init calls create neither a second cache nor a second
        // service.
        if (!::apiService.isInitialized) {
            try {
                val cacheDirectory: File? = app.cacheDir
                if (cacheDirectory != null && !cacheDirectory.exists()) cacheDirectory.mkdirs()
                // 10 * 1024 * 1024 = 10,485,760 bytes.
                val cacheSize = 10 * 1024 * 1024L
                cache = cacheDirectory?.run { Cache(this, cacheSize) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs outside the try, so the service is still built when cache setup failed.
            apiService = initService()
        }
    }

    private fun initService(): ApiService {
        val client = OkHttpClient.Builder()
            .cache(cache)
            .addNetworkInterceptor(cacheInterceptor)
            .addInterceptor(cacheInterceptor)
            .build()
        val retrofit = Retrofit.Builder().run {
            baseUrl(mEndPoint)
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(client)
            build()
        }
        return retrofit.create(ApiService::class.java)
    }

    // Applies a one-hour cache policy and turns network failures into synthetic error responses.
    private val cacheInterceptor: (Interceptor.Chain) -> Response = { chain ->
        val cacheControl: CacheControl = CacheControl.Builder()
            .maxAge(1, TimeUnit.HOURS)
            .build()
        val request: Request = chain.request().newBuilder()
            .cacheControl(cacheControl).build()
        val response: Response = try {
            // Exceptions from the chain become built responses below, so the caller gets an HTTP
            // status instead of an exception.
            chain.proceed(request)
        } catch (e: UnknownHostException) {
            Response.Builder().run {
                // A failed host lookup is reported as 404, with the exception message as the
                // status message.
                code(404)
                request(request)
                protocol(Protocol.HTTP_1_0)
                body("unknown host".toResponseBody())
                message(e.message ?: "")
                build()
            }
        } catch (e: SocketTimeoutException) {
            Response.Builder().run {
                // Timeouts map to 408.
                code(408)
                request(request)
                protocol(Protocol.HTTP_1_0)
                body("socket timeout".toResponseBody())
                message(e.message ?: "")
                build()
            }
        } catch (e: HttpException) {
            Response.Builder().run {
                // HttpException and every other exception both map to 503 and differ only in body
                // text.
                code(503)
                request(request)
                protocol(Protocol.HTTP_1_0)
                body("server error".toResponseBody())
                message(e.message ?: "")
                build()
            }
        } catch (e: Exception) {
            Response.Builder().run {
                code(503)
                request(request)
                protocol(Protocol.HTTP_1_0)
                body("unknown error".toResponseBody())
                message(e.message ?: "")
                build()
            }
        }
        val maxAge = request.cacheControl.toString()
        response.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .addHeader("Cache-Control", maxAge)
            .addHeader("Content-Type", "application/json")
            .build()
    }

    /**
     * Throws if init has not run.
     */
    fun obtainApiService(): ApiService = apiService
}
