package app.core.http

import okhttp3.Response

object ResponseUtils {

    /**
     * The body as text, read from a copy, so the response can still be handed on and read.
     */
    fun readBodyString(response: Response): String {
        return response.peekBody(Long.MAX_VALUE).string()
    }
}
