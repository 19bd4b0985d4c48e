// Stand-in for Google Mobile Ads (com.google.android.gms.ads: AdView, AdRequest, AdSize,
// AdListener, LoadAdError), which no registry serves and no ad service stands behind here: the
// called members only. No ad is ever shown; every load fails at once with no ad, so the app goes on.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

/** An empty view that takes no room in its layout. */
class AdView(context: Context) : View(context) {
    private val mainHandler = Handler(Looper.getMainLooper())
    var adUnitId: String? = null
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    /** Posted, so a listener set right after the call still hears of the failure. */
    fun loadAd(request: AdRequest) {
        mainHandler.post { adListener?.onAdFailedToLoad(LoadAdError()) }
    }

    /** No ad is ever loaded, so the banner takes no room. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)

    fun pause() {}

    fun resume() {}

    fun destroy() {
        mainHandler.removeCallbacksAndMessages(null)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdSize private constructor() {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize()
    }
}

open class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError
