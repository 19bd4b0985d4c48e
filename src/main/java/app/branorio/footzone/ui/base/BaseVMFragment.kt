/*
 * Base fragment that gets its view model lazily through Koin from the subclass's type argument,
 * inflates the layout from getLayoutResId and records the screen with Firebase Analytics. Once the
 * view exists it runs initVM, initView, initData and startObserve in that order. It then calls
 * onLoadData if the fragment is marked visible. setUserVisibleHint also calls onLoadData later,
 * when the fragment becomes visible while resumed and isLoaded is still false.
 */
package app.branorio.footzone.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    /**
     * Checked by setUserVisibleHint before it calls onLoadData; nothing in this class sets it to
     * true.
     */
    var isLoaded: Boolean = false

    val viewModel by lazy { getViewModel(viewModelClass()) }

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onCreateView()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Logs the concrete subclass's class name as the current screen; the instance is fetched
        // on the line above, so the non-null assertion holds.
        mFirebaseAnalytics!!.setCurrentScreen(requireActivity(), this::class.java.name, null)

        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVM()
        initView()
        initData()
        startObserve()

        if (userVisibleHint) {
            onLoadData()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed && !isLoaded) {
            onLoadData()
        }
    }

    open fun startObserve() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed even
        // if the fragment instance lives on.
        viewModel.exception.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(e: String?) {
                e?.let { this@BaseVMFragment.onError(it) }
            }
        })
    }

    private fun initVM() {
        providerVMClass()?.let {
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    // Resolves VM from the subclass's generic type argument
    private fun viewModelClass(): KClass<VM> {
        // Same lookup as the activity: only the first type argument of the direct superclass is
        // read, and it must be a concrete class for the cast to succeed.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<VM>).kotlin
    }

    open fun providerVMClass(): Class<VM>? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun onError(e: String) {}

    override fun onResume() {
        super.onResume()
    }
}
