/*
 * Keeps the splash screen up until two independent async steps both finish: loading remote
 * settings through the view model and showing the app-open ad through App. Each step sets its own
 * flag and calls startMainActivity, which moves on only when both flags are true. Whichever step
 * finishes second opens MainActivity and closes the splash. If the application is not an App, the
 * ad step is marked done from the start. When settings are null, in maintenance, or above the
 * version threshold, a dialog is shown and isLoadSettingDone is never set, so the splash does not
 * advance.
 */
package app.branorio.footzone.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Observer

import app.branorio.footzone.App
import app.branorio.footzone.Const
import app.branorio.footzone.MainActivity
import app.branorio.footzone.MyDialog
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseVMActivity

import timber.log.Timber

class SplashActivity : BaseVMActivity<SplashViewModel>() {
    /**
     * Public, unlike the other flags; set only in the final branch of the settings observer.
     */
    var isLoadSettingDone = false
    private var isLoadAdDone = false
    private var isTransferToMain = false
    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        var application = getApplication()
        // Set before getSetting, so settings that arrive first can open MainActivity straight
        // away.
        if (application !is App) {
            isLoadAdDone = true
        }


        // Requested before the ad is shown; the two run at the same time and either may finish
        // first.
        viewModel.getSetting()

        if (application is App) {
            application.showAdIfAvailable(
                this,
                object : App.OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                        // Proceed with splash load.
                        // start the next activity
                        Timber.d("isLoadAdDone")
                        isLoadAdDone = true
                        startMainActivity()
                    }
                })
        }

    }

    /**
     * Example: the ad completes first, so isLoadAdDone is true but isLoadSettingDone is false and
     * nothing happens; the later call from the settings observer then opens MainActivity. finish()
     * removes the splash from the back stack.
     */
    fun startMainActivity() {
        // Both the settings and the app-open ad must be done before moving on
        if (isLoadSettingDone && isLoadAdDone) {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    public override fun startObserve() {
        // Errors only hide the spinner and show a message; neither flag is set, so the splash
        // stays.
        viewModel.exception.observe(this, Observer { error ->
            showLoading(false)
            showError(error)
        })

        viewModel.settingLiveData.observe(
            this@SplashActivity,
            Observer { setting ->
                if (setting == null) {
                    // Cancel closes the splash; Ok requests settings again, which triggers this
                    // observer again.
                    MyDialog.showDialog(
                        this@SplashActivity, resources.getString(R.string.error_load_data_msg),
                        "Cancel", "Ok",
                        {
                            finish()
                        },
                        {
                            viewModel.getSetting()
                        }
                    )

                } else {


                    // These globals must be filled before MainActivity starts, because its
                    // screens read them.
                    DataHelper.setting = setting
                    // The key is written to both Const and DataHelper, so code that reads either
                    // one sees the same value.
                    Const.API_KEY = setting.api_key
                    DataHelper.api_key = setting.api_key
                    DataHelper.currentSeason = setting.current_season
                    if (setting.maintain == true) {
                        MyDialog.showDialog(this@SplashActivity, setting.notify_message, "OK") {
                            finish()
                        }
                    } else if (setting.version_code > 7) {
                        MyDialog.showDialog(
                            this@SplashActivity, setting.notify_message, "Update"
                        ) {
                            try {
                                // Tries the Play Store app first through the market URI,
                                // restricted to that package.
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=app.dodv.footzone")
                                    ).apply {
                                        `package` = "com.android.vending"
                                    })
                                finish()
                            } catch (e: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=app.dodv.footzone")
                                    )
                                )
                                finish()
                            }
                        }
                    } else if (setting.maintain == true) {
                        MyDialog.showDialog(
                            this@SplashActivity, setting.notify_message, "OK"
                        ) {
                            finish()
                        }
                    } else {
                        // Set only here, so an ad completing later can't pass the maintain and
                        // version blocks.
                        isLoadSettingDone = true
                        startMainActivity()
                    }
                }
            })

        viewModel.loadingState.observe(
            this, Observer
            { loading ->
                showLoading(loading.isLoading())
            })
    }
}
