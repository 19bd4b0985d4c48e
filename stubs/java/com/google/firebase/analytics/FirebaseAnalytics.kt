// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry serves and no
// analytics service stands behind here: the called members only; it records nothing.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context

class FirebaseAnalytics private constructor() {
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {}

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
