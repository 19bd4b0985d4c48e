/*
 * Starts the app's dependency graph and builds its network client. onCreate stores the instance in
 * self, plants a Timber debug tree and starts Koin with one module of singletons (preferences, the
 * Room database and its dao, local and Firestore sources, the API service and a Repository
 * resolved from four injected dependencies) plus a view-model module. createApiService gives
 * Retrofit an OkHttp interceptor that redirects each request and adds the key header. The two ad
 * methods only call back their listener.
 */
package app.branorio.footzone

import android.app.Activity
import android.app.Application

import androidx.room.Room

import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.data.api.ApiService
import app.branorio.footzone.data.db.FootzoneDatabase
import app.branorio.footzone.data.firestore.FirestoreImpl
import app.branorio.footzone.data.firestore.FirestoreSource
import app.branorio.footzone.data.local.LocalSource
import app.branorio.footzone.data.local.LocalSourceImpl
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.di.ViewModelModuleBlock

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

class App : Application() {
    companion object {
        var self: App? = null

        /**
         * Every API call carries the key header and goes to the settings' api_url; the base URL
         * here is only a placeholder that each request is pointed away from.
         */
        fun createApiService(): ApiService {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                var request = chain.request()
                // The setting is read on every request, so a changed api_url applies to the next
                // call; when it is missing or not a valid URL, parse yields null and the request
                // keeps the placeholder host.
                val apiUrl = HttpUrl.parse(DataHelper.setting?.api_url ?: "")
                if (apiUrl != null) {
                    // Joins the setting's path with the request's: an api_url path of /v3/ is
                    // trimmed to /v3, and a request path of /fixtures becomes /v3/fixtures.
                    val path = apiUrl.encodedPath().trimEnd('/') + request.url().encodedPath()
                    val url = request.url().newBuilder().scheme(apiUrl.scheme()).host(apiUrl.host())
                        .port(apiUrl.port()).encodedPath(path).build()
                    request = request.newBuilder().url(url).build()
                }
                // header replaces any earlier value of that name; API_KEY is read at send time, so
                // a key set after the client was built still applies.
                chain.proceed(request.newBuilder().header("x-apisports-key", Const.API_KEY).build())
            }.build()
            return Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiService::class.java)
        }
    }

    /**
     * No ad service exists here: the app-open ad completes at once.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * No ad service exists here: the interstitial closes at once.
     */
    interface AdCloseListener {
        fun onAdsClose()
    }

    override fun onCreate() {
        super.onCreate()
        self = this
        Timber.plant(Timber.DebugTree())
        val appModule = module {
            single { SharedPrefsManager(androidContext()) }
            single { Room.databaseBuilder(androidContext(), FootzoneDatabase::class.java, "footzone.db").build() }
            single { get<FootzoneDatabase>().getDao() }
            single<LocalSource> { LocalSourceImpl(get()) }
            single<FirestoreSource> { FirestoreImpl() }
            single { createApiService() }
            single { Repository(get(), get(), get(), get()) }
        }
        startKoin {
            androidContext(this@App)
            modules(appModule, module { ViewModelModuleBlock(this) })
        }
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        listener.onShowAdComplete()
    }

    fun showInterstitialAd(activity: Activity, listener: AdCloseListener) {
        listener.onAdsClose()
    }
}
