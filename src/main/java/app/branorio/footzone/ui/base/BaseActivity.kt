/*
 * Base for screens that inflate a layout and then fill it. onCreate sets the content view, calls
 * the subclass's initView and then initData, and only after that calls setupToolbar, which reads
 * titleName and logoImg once, so the two init hooks must set them. The toolbar, the inline
 * layout_error container and its children are all found by view id, so subclass layouts need the
 * ids these helpers look up. One CustomProgressbar backs the modal progress dialog, while
 * showLoading, showError and prepareShowNodata switch the inline container between states.
 */
package app.branorio.footzone.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import app.branorio.footzone.CustomProgressbar
import app.branorio.footzone.MainActivity
import app.branorio.footzone.R
import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.ui.game.CompetitionDetailsActivity
import app.branorio.footzone.ui.game.fixture.FixtureDetailActivity
import app.branorio.footzone.ui.game.team.TeamDetailActivity
import app.branorio.footzone.ui.view.CustomProgress

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.android.inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Single dialog helper for this activity; showProgressDialog and hideProgressDialog both act
     * on it.
     */
    private val progress = CustomProgressbar()

    abstract fun getLayoutResId(): Int
    abstract fun initData()
    abstract fun initView()

    companion object{
        private val CAMERA_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )

        const val REQ_BASE_CODE = 500
        const val REQ_CODE_PIN_BIO_AUTH = REQ_BASE_CODE + 3

        const val MAX_TRY_PIN_COUNT = 5
        const val EXTRA_GO_URL_AFTER_LOGIN = "go_url_after_login"
        const val EXTRA_EXT_SCHEME_DATA = "ext_scheme_data"
        const val EXTRA_BIOTP_RET_CODE = "biotp_ret_code"
        const val EXTRA_BIOTP_RESULT = "biotp_result"
    }

    /**
     * Dismissed in onDestroy if it is still showing, so an open dialog is not left attached to a
     * destroyed window.
     */
    var commonAlertDialog: AlertDialog? = null

    /**
     * Cleared by hideProgressDialog; showProgressDialog leaves it unchanged.
     */
    var isLoadingDialog = false

    val sharedPrefsManager: SharedPrefsManager by inject()
    /**
     * Set in onCreate, so it is still null before that and when onCreate returns early for a
     * duplicate launcher entry.
     */
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    var titleName : String = ""
    var logoImg : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher tap on a task that already has this activity below it would stack a second
        // copy; finishing and returning here skips all setup and leaves the existing task as it
        // was.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action
        ) {
            finish()
            return
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The layout has to be set before initView can look up its views, and setupToolbar runs
        // last so it sees the title and logo that the init hooks assigned.
        setContentView(getLayoutResId())
        initView()
        initData()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any failure during dismissal is logged and swallowed, so teardown still completes.
        try {
            commonAlertDialog?.let {
                if (it.isShowing){
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Shortcut that launches the given activity class with a plain explicit Intent.
     */
    protected fun startActivity(clazz: Class<*>) {
        val intent = Intent(this, clazz)
        startActivity(intent)
    }

    fun setupToolbar() {
        // These two branches look up views without a null check, so the CompetitionDetailsActivity
        // and MainActivity layouts must contain both btnBackToolbar and
        // btn_add_to_league_favorite; any other activity hides the favourite button only if it is
        // present.
        if (this is CompetitionDetailsActivity) {
            findViewById<ImageView>(R.id.btnBackToolbar).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.btn_add_to_league_favorite).visibility =
                View.VISIBLE
        } else {
            if (this is MainActivity) {
                findViewById<ImageView>(R.id.btnBackToolbar).visibility =
                    View.GONE
                findViewById<TextView>(R.id.btn_add_to_league_favorite).visibility =
                    View.INVISIBLE
            } else {
                if (this is TeamDetailActivity) {
                    findViewById<TextView>(R.id.btn_add_to_league_favorite)?.apply {
                        visibility = View.INVISIBLE
                    }
                } else if (this is FixtureDetailActivity) {
                    findViewById<TextView>(R.id.btn_add_to_league_favorite)?.apply {
                        visibility = View.INVISIBLE
                    }
                } else {
                    findViewById<TextView>(R.id.btn_add_to_league_favorite)?.apply {
                        visibility = View.INVISIBLE
                    }
                }
            }
        }
        findViewById<TextView>(R.id.title_toolbar)?.apply {
            text = "${titleName}"
        }

        // An empty logoImg hides the logo. Otherwise Glide loads the parsed URI, and the layout
        // then needs a logo view, because that lookup is not null-checked.
        val showImg = logoImg.length > 0
        if (showImg){
            Glide.with(this).load(Uri.parse(logoImg))
                .into(findViewById<ImageView>(R.id.logo))
        } else {
            findViewById<ImageView>(R.id.logo)?.apply {
                visibility = View.GONE
            }
        }

        // The toolbar back button simply finishes this activity.
        findViewById<ImageView>(R.id.btnBackToolbar)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
        }
    }

    /**
     * Hiding through this path leaves isLoadingDialog unchanged, unlike hideProgressDialog.
     */
    fun showProgressDialog(loading: Boolean, msg: String) {
        if (loading) {
            progress.show(this, msg)
        } else {
            progress.hide()
        }
    }

    fun hideProgressDialog() {
        progress.hide()
        isLoadingDialog = false
    }

    private fun hideLoading() {
        findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Shows the container, the retry button and the message, and hides the loading indicator. No
     * click handler is attached to btnRetry here, so subclasses have to wire retry themselves.
     */
    fun showError(msg: String) {
        findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btnRetry)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvMessageError)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<CustomProgress>(R.id.loading_indicator)?.apply {
            visibility = View.INVISIBLE
        }

        findViewById<TextView>(R.id.tvMessageError)?.text = msg
    }

    /**
     * Unlike showError, this leaves loading_indicator untouched, and its message lookup is not
     * null-checked, so tvMessageError must exist.
     */
    fun prepareShowNodata() {
        findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btnRetry)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvMessageError)?.apply {
            visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvMessageError).text = "No results"
    }

    /**
     * Showing does not make layout_error itself visible, so the indicator appears only if the
     * container is already shown. Hiding sets the whole container to GONE, which also takes away
     * the indicator, the retry button and the message.
     */
    fun showLoading(isLoading : Boolean){
        if (isLoading) {
            findViewById<CustomProgress>(R.id.loading_indicator)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.btnRetry)?.apply {
                visibility = View.INVISIBLE
            }
            findViewById<TextView>(R.id.tvMessageError)?.apply {
                visibility = View.INVISIBLE
            }
        }else{
            findViewById<ConstraintLayout>(R.id.layout_error)?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when no view holds focus, because there is then no window token to hide the
     * keyboard from.
     */
    open fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
