/*
 * Tracks where a load stands: initialized, loading or loaded.
 */
package app.branorio.footzone.data.model

enum class Resource {
    INITIALIZED,
    LOADING,
    LOADED;

    fun isInitialized() = this == INITIALIZED
    fun isLoading() = this == LOADING
    fun isLoaded() = this == LOADED
}
