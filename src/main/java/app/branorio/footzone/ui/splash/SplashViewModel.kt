/*
 * Reads the app settings from the "setting" document in the Firestore "settings" collection and
 * publishes them, setting the loading state before and after the read.
 */
package app.branorio.footzone.ui.splash

import androidx.lifecycle.MutableLiveData

import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel

import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.coroutines.tasks.await

class SplashViewModel(private val repos: Repository) : BaseViewModel() {
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Null when the settings document is missing.
     */
    val settingLiveData = MutableLiveData<Setting?>()

    fun getSetting() {
        launch {
            loadingState.value = LoadingState.LOADING
            try {
                val document = FirebaseFirestore.getInstance().collection("settings")
                    .document("setting").get().await()
                // await suspends without blocking the main thread. If the read fails, it throws,
                // this assignment is skipped, and launch posts the message to exception.
                settingLiveData.value = document.toObject(Setting::class.java)
            } finally {
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
