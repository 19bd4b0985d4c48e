package app.branorio.footzone.data.repository

import timber.log.Timber

open class BaseRespo {
    /**
     * Gives the call's answer, or the exception it threw; executeResponse tells the two apart.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> executeApi(call: suspend () -> T): T {
        return try {
            call()
        } catch (e: Exception) {
            Timber.e(e)
            e as T
        }
    }
}
