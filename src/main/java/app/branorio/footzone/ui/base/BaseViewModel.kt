package app.branorio.footzone.ui.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Runs the view model's work on the main thread's scope; a block that throws ends with its message
 * on exception instead of crashing the app.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {
    val exception = MutableLiveData<String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Timber.e(e)
                exception.value = e.message ?: e.toString()
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
