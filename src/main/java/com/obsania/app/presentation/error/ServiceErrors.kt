/*
 * Sorts failures from service calls into infrastructure failures and other failures, and turns
 * each one into a fixed user-facing message. The HTTP status code decides both, so 5xx responses
 * count as infrastructure failures and 4xx responses do not.
 */
package com.obsania.app.presentation.error

import com.obsania.app.data.remote.apiMessage
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ServiceErrors {

    const val SERVICE_ERROR =
        "خطا در سرویس سرور رخ داده است. لطفاً چند لحظه بعد دوباره تلاش کنید."

    const val SERVICE_UNAVAILABLE =
        "سرویس در حال حاضر در دسترس نیست. لطفاً چند لحظه بعد دوباره تلاش کنید."

    const val LOGIN_REQUIRED =
        "لطفاً وارد حساب کاربری شوید."

    /**
     * Any IOException counts, including its UnknownHostException and SocketTimeoutException
     * subclasses, as does HTTP 500 or higher; everything else is false.
     */
    fun isInfrastructureError(error: Throwable): Boolean =
        when (error) {
            is UnknownHostException, is SocketTimeoutException, is IOException -> true
            is HttpException -> error.code() >= 500
            else -> false
        }

    /**
     * For HTTP below 500, a non-null apiMessage from the response wins; otherwise a per-code text
     * applies, e.g. 404 gets its own text while 418 falls back to SERVICE_ERROR.
     */
    fun userMessage(error: Throwable): String = when (error) {
        is UnknownHostException, is SocketTimeoutException, is IOException -> SERVICE_UNAVAILABLE
        is HttpException -> {
            when {
                error.code() >= 500 -> SERVICE_ERROR
                else -> error.apiMessage() ?: when (error.code()) {
                    401 -> LOGIN_REQUIRED
                    403 -> "دسترسی مجاز نیست."
                    404 -> "مورد درخواستی یافت نشد."
                    409 -> "این عملیات در حال حاضر امکان‌پذیر نیست."
                    422 -> "اطلاعات وارد شده معتبر نیست."
                    400 -> "درخواست نامعتبر است."
                    else -> SERVICE_ERROR
                }
            }
        }
        else -> error.message?.takeIf { it.isNotBlank() } ?: SERVICE_ERROR
    }
}
