package com.obsania.app.data.remote

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The "message" string of a JSON error body such as {"message": "..."}; null when the body is
 * missing, not JSON, or has no non-blank string message. Reads (and so consumes) the error body.
 */
fun HttpException.apiMessage(): String? = runCatching {
    val body = response()?.errorBody()?.string()
    val message = body?.let { JsonParser.parseString(it).asJsonObject.get("message") }
    if (message != null && message.isJsonPrimitive) message.asString else null
}.getOrNull()?.takeIf { it.isNotBlank() }
