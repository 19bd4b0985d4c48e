/*
 * Generic wrapper; api starts null, and only this class can assign it.
 */
package app.branorio.footzone.data.dto

open class BaseApiResponse<T> {

    var api: T? = null
        private set
}
