/*
 * Fragment counterpart of the activity base. onViewCreated(view, bundle) forwards to the abstract
 * no-argument onViewCreated, and the helpers switch the shared layout_error container between
 * loading, error, no-data and no-following states. Every view helper goes through requireView, so
 * it may be called only while the fragment has a view; showProgressDialog instead does nothing
 * when no context is attached. showNoFollowing relabels btnRetry, and showError restores the label
 * and sets the click handler, so the two share that button.
 */
package app.branorio.footzone.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.branorio.footzone.CustomProgressbar
import app.branorio.footzone.R
import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.ui.view.CustomProgress

import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment() {
    var rootView: Int = 0
    private var isReloaded = false
    private var adCloseCallback: AdCloseListener? = null
    /**
     * Single dialog helper for this fragment, shown and hidden through showProgressDialog and
     * hideProgressDialog.
     */
    private val progress = CustomProgressbar()
    val sharedPrefsManager: SharedPrefsManager by inject()

    var isLoadingDialog = false

    abstract fun onCreateView()
    abstract fun onViewCreated()
    abstract fun onLoadData()

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface AdCloseListener {
        fun onAdsClose()
    }

    fun showProgressDialog(loading: Boolean, msg: String) {
        // With no context the call is dropped, and this includes a request to hide.
        context?.let {
            if (loading) {
                progress.show(it, msg)
                // The dialog replaces the inline indicator, so the inline error and loading
                // container is hidden, when the fragment has a view.
                if (view != null) showLoading(false)
            } else {
                progress.hide()
            }
        }
    }

    /**
     * Unlike showProgressDialog(false), this also clears isLoadingDialog.
     */
    fun hideProgressDialog() {
        progress.hide()
        isLoadingDialog = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the subclass hook after the framework's own handling, once the view exists.
        onViewCreated()
    }

    private fun hideLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.GONE
        }
    }

    fun showError(msg: String, callback: OnRetry? = null) {
        // layout_error is looked up without a null check so the code can post on it, so the layout
        // must have that id. The updates inside run later on the UI thread, and their requireView
        // calls need the view to still exist at that point.
        requireView().findViewById<ConstraintLayout>(R.id.layout_error).run {
            post {
                requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.btnRetry)?.apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tvMessageError)?.apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<CustomProgress>(R.id.loading_indicator)?.apply {
                    visibility = View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.tvMessageError)?.text = msg
                // showNoFollowing may have relabelled the button "Add".
                requireView().findViewById<TextView>(R.id.btnRetry).setText(R.string.lb_retry)
                // Each call replaces the earlier listener; with a null callback the button stays
                // clickable but does nothing.
                requireView().findViewById<TextView>(R.id.btnRetry).setOnClickListener{
                    callback?.onRetry()
                }
            }
        }
    }

    /**
     * Shows the same error state with fixed text, but it neither hides loading_indicator nor
     * changes the button label or listener.
     */
    fun prepareShowNodata() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btnRetry)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvMessageError)?.apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvMessageError).text = "No results"

    }

    /**
     * Runs at once rather than being posted, so a showError issued just before it still applies
     * its state afterwards and overwrites this one.
     */
    fun showNoFollowing() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btnRetry)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<CustomProgress>(R.id.loading_indicator)?.apply {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvMessageError)?.apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvMessageError).text = "There is no following"
        // Only the label changes to "Add", until showError sets it back. The click listener stays
        // whatever showError last set, if anything.
        requireView().findViewById<TextView>(R.id.btnRetry).text = "Add"
    }

    /**
     * Unlike the activity version, showing also makes layout_error visible; hiding sets the
     * container to GONE along with everything inside it.
     */
    fun showLoading(isLoading : Boolean){
        if (isLoading) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<CustomProgress>(R.id.loading_indicator)?.apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.btnRetry)?.apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvMessageError)?.apply {
                visibility = View.INVISIBLE
            }
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
                visibility = View.GONE
            }
        }
    }

    open fun hideKeyboard() {
        // A detached fragment has no activity, so currentFocus is null and nothing happens.
        val view = activity?.currentFocus
        if (view != null) {
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * This is the retry type that showError takes; OnRetryCallback below has the same shape but
     * cannot be used in its place.
     */
    interface OnRetry {
        fun onRetry()
    }

    interface OnRetryCallback {
        fun onRetry()
    }

}
