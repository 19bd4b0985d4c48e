/*
 * Three loading phases, each with a helper that checks whether the current value is exactly that
 * phase.
 */
package app.branorio.footzone.data.model

enum class LoadingState {
    INITIALIZED,
    LOADING,
    LOADED;

    fun isInitialized(): Boolean {
        return this == INITIALIZED
    }

    fun isLoading(): Boolean {
        return this == LOADING
    }

    fun isLoaded(): Boolean {
        return this == LOADED
    }
}
