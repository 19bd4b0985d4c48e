/*
 * Outcome of a request: loading, success or error.
 */
package app.branorio.footzone.data.model

enum class ResourceState {
    LOADING,
    SUCCESS,
    ERROR
}
