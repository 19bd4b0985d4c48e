package vn.com.woori.smart.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs failure when the response is the error that BaseRespo.executeApi gives back, else success.
 */
suspend fun executeResponse(
    response: Any?,
    success: suspend CoroutineScope.() -> Unit,
    failure: suspend CoroutineScope.() -> Unit
) {
    coroutineScope {
        if (response is Throwable) failure() else success()
    }
}

@JvmName("executeResponseOf")
suspend fun Any?.executeResponse(
    success: suspend CoroutineScope.() -> Unit,
    failure: suspend CoroutineScope.() -> Unit
) = executeResponse(this, success, failure)
