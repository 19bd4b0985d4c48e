/*
 * Base activity that gets its view model lazily through Koin, using the class taken from the
 * subclass's type argument. It calls initVM before super.onCreate and startObserve after it. Each
 * non-null message from the view model's exception LiveData goes to the overridable onError, which
 * does nothing by default.
 */
package app.branorio.footzone.ui.base

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity(), LifecycleObserver {

    /**
     * Created on first access by Koin's getViewModel, keyed by the class from viewModelClass; that
     * first access may come from initVM, startObserve or onDestroy.
     */
    val viewModel by lazy { getViewModel(viewModelClass()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    private fun initVM() {
        providerVMClass()?.let {
            lifecycle.addObserver(viewModel)
        }
    }

    // Resolves VM from the subclass's generic type argument
    private fun viewModelClass(): KClass<VM> {
        // Reads the first type argument of the direct superclass, so a subclass must extend
        // BaseVMActivity<ConcreteVM> directly; any other shape fails the casts.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<VM>).kotlin
    }

    open fun providerVMClass(): Class<VM>? = null

    open fun startObserve() {
        viewModel.exception.observe(this, object : Observer<String?> {
            override fun onChanged(e: String?) {
                e?.let { this@BaseVMActivity.onError(it) }
            }
        })
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    open fun onError(e: String) {

    }
}
