/*
 * Wraps a server reply as a code, a message and an optional payload. It also maps failures to
 * ApiException with numeric codes and user-facing messages. build classifies a throwable by type,
 * and toResponse turns the exception back into a response without a payload.
 */
package com.obbevex.http.common

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

data class CommonDataResponse<T>(
        var code: Int? = null,
        var msg: String,
        var data: T? = null) {

    fun isSuccess(): Boolean {
        // A null code counts as failure, and only exactly 200 succeeds.
        return 200 == code
    }

    class ApiException(
            val code: Int,
            override val message: String,
            override val cause: Throwable? = null
    ): RuntimeException(message, cause) {

        companion object {
            private const val CODE_NET_ERROR =  4000
            private const val CODE_TIMEOUT =  4080
            /**
             * This is the only public code, and build never produces it.
             */
            const val CODE_AUTH_INVALID =  9999
            private const val CODE_JSON_PARSE_ERROR =  4010
            private const val CODE_SERVER_ERROR =  5000

            fun build(e: Throwable): ApiException {
                // Order matters here: UnknownHostException and both timeout types are IOException
                // subtypes. Checked after the IOException branch, they would get its generic
                // message instead.
                return when {
                    e is HttpException -> {
                        ApiException(CODE_NET_ERROR, "网络异常(${e.code()},${e.message()})")
                    }
                    e is UnknownHostException -> {
                        ApiException(CODE_NET_ERROR, "网络连接失败，请检查后再试")
                    }
                    e is ConnectTimeoutException || e is SocketTimeoutException -> {
                        ApiException(CODE_TIMEOUT, "请求超时，请稍后再试")
                    }
                    e is IOException -> {
                        ApiException(CODE_NET_ERROR, "网络异常(${e.message})")
                    }
                    e is JSONException -> {
                        ApiException(CODE_JSON_PARSE_ERROR, "数据解析错误，请稍后再试")
                    }
                    else -> {
                        ApiException(CODE_SERVER_ERROR, "系统错误(${e.message})")
                    }
                }
            }
        }

        fun <T>toResponse(): CommonDataResponse<T> {
            // data stays null and T is unconstrained, so one exception fits any response type.
            return CommonDataResponse(code = this.code, msg = message)
        }
    }
}
