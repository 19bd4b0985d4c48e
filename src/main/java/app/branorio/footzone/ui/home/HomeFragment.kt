/*
 * Shows a home screen with a searchable grid of countries, a grid of hot leagues and an adaptive
 * banner ad, all fed by HomeViewModel. The base fragment's hooks split the work: initView builds
 * the adapters and listeners, initData adds the banner and registers the local broadcast receiver,
 * onLoadData requests data, and startObserve binds the view model's LiveData to the views.
 * Clicking a country stores it and asks for its leagues, and the leaguesByCountry observer then
 * opens a bottom sheet. Clicking a hot league leaves it in DataHelper and starts
 * CompetitionDetailsActivity. adView is lateinit, so initData must run before the pause, resume
 * and destroy callbacks touch it.
 */
package app.branorio.footzone.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.MyDialog
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.League
import app.branorio.footzone.ui.base.BaseVMFragment
import app.branorio.footzone.ui.bottomsheet.BottomSheetFragment
import app.branorio.footzone.ui.game.CompetitionDetailsActivity
import app.branorio.footzone.ui.view.CustomProgress
import app.branorio.footzone.ui.view.Space

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import timber.log.Timber

class HomeFragment : BaseVMFragment<HomeViewModel>() {
    var countriesAdapter: CountriesAdapter? = null
    var hotLeaguesAdapter: HotLeagueAdapter? = null
    var country: Country? = null

    var isUpdateNewLeague: Boolean = false

    private var initialLayoutComplete = false
    /**
     * Never reset, so this fragment instance makes at most one retry, even across banners added
     * for later views.
     */
    private var isReloadedAds = false

    override fun getLayoutResId(): Int = R.layout.fragment_home


    /**
     * Registered in initData and unregistered in onDestroyView, so it only hears broadcasts while
     * a view exists. Any action other than the two below is ignored.
     */
    private val localActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("onReceive " + intent.action)
            when (intent.action) {
                "following" -> hotLeaguesAdapter?.updateAfterFollow()
                "unfollowing" -> hotLeaguesAdapter?.updateAfterUnfollow()
            }
        }
    }

    private lateinit var adView: AdView

    /**
     * Converts the banner container's pixel width to dp for the adaptive banner. For example, a
     * width of 1080 px at density 2.75 gives 392.7, truncated to 392 dp. An unmeasured container
     * (width 0) falls back to the full display width. It reads the fragment's view, so it needs a
     * created view.
     */
    private val adSize: AdSize
        get() {
            val display = activity?.windowManager?.defaultDisplay
            val outMetrics = DisplayMetrics()
            display?.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = view!!.findViewById<RelativeLayout>(R.id.layoutAds).width.toFloat()

            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
        }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun initView() {
        // Created only while attached to an activity. Otherwise it stays null and every later
        // countriesAdapter?. call does nothing.
        countriesAdapter = activity?.let {
            CountriesAdapter(it, arrayListOf(), object : CountriesAdapter.OnCountryItemClick {
                override fun onCountryClick(item: Country) {
                    // Kept in a field because the getLeaguesByCountry observer reads it to build
                    // the bottom sheet. It must be set before the request is made.
                    country = item
                    // The request is keyed by the country's name. A country with a null name sends
                    // no request, although country is still replaced.
                    val code: String? = country?.name
                    isUpdateNewLeague = false
                    isLoadingDialog = true
                    code?.let { viewModel.getLeaguesFromCountry(it, true) }
                }
            })
        }
        hotLeaguesAdapter = HotLeagueAdapter(requireContext(), arrayListOf(), object : HotLeagueAdapter.OnLeagueClick {
            override fun onLeagueClick(league: League) {
                // The intent carries no extras, so the league is left in DataHelper for the
                // started activity.
                DataHelper.selectedLeague = league
                val intent = Intent(context, CompetitionDetailsActivity::class.java)
                activity?.startActivity(intent)
            }
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerview_allcountries).apply {
            adapter = countriesAdapter
            layoutManager = GridLayoutManager(context, 6)
            addItemDecoration(Space(6, 10, true, 0))
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerview_hotleagues).apply {
            adapter = hotLeaguesAdapter
            layoutManager = GridLayoutManager(context, 5)
            addItemDecoration(Space(5, 10, true, 0))
        }
        view!!.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Filters the country grid on every keystroke. Both callbacks return false, which
            // leaves the default SearchView handling in place.
            override fun onQueryTextChange(keyword: String?): Boolean {
                countriesAdapter?.search(keyword)
                return false
            }
        })
        view!!.findViewById<TextView>(R.id.btnUploadHotLeagues).setOnClickListener {
            viewModel.uploadHotLeague()
        }

    }

    /**
     * Runs from the first global layout pass of each view. The banner loads when no setting is
     * loaded yet, or when setting.advertising is true. It is skipped only when a setting exists
     * with advertising false.
     */
    fun loadBannerSmall() {
        if (DataHelper.setting != null) {
            if (!DataHelper.setting?.advertising!!) {
                return
            }
        }
        val adRequest = AdRequest.Builder()
        adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // Computed here rather than in initData, because by now layoutAds has been measured.
        adView.adSize = adSize
        adView.loadAd(adRequest.build())
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                // Retry only once after the first failed load
                if (!isReloadedAds) {
                    // Reuses the same builder to send a fresh request of the same shape.
                    adView.loadAd(adRequest.build())
                    isReloadedAds = true
                }
            }
        }
    }

    /**
     * Forwards the fragment lifecycle to the banner so it stops its work while the fragment is
     * paused.
     */
    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    /**
     * initData registers the receiver and adds a banner for each new view, so both go with the view,
     * and the next view's banner loads on its own first layout pass.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(localActionReceiver)
        adView.destroy()
        initialLayoutComplete = false
        super.onDestroyView()
    }

    override fun initData() {
        // Each new view gets its own AdView, matching the destroy in onDestroyView.
        adView = AdView(requireContext())
        view!!.findViewById<RelativeLayout>(R.id.layoutAds).addView(adView)
        // This listener fires on every layout pass and is never removed. The flag makes the banner
        // load only on the view's first pass, when layoutAds already has a measured width for adSize.
        view!!.findViewById<RelativeLayout>(R.id.layoutAds).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBannerSmall()
                }
            }
        })
        // Matches the two actions the receiver handles.
        val intentFilter = IntentFilter("following")
        intentFilter.addAction("unfollowing")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            localActionReceiver, intentFilter
        )
    }

    /**
     * Only starts the requests. The results arrive through the countriesLiveData and
     * hotLeaguesLiveData observers.
     */
    override fun onLoadData() {
        viewModel.getHotLeagues()
        viewModel.getCountries()
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop with the view and are bound
     * again for a recreated view.
     */
    override fun startObserve() {
        with(viewModel) {
            // Hides the loading state and shows the message through the base fragment.
            errorMsg.observe(viewLifecycleOwner) {
                showLoading(false)
                showError(it)
            }
            // Closes both loading indicators before showing the modal dialog, so neither is left
            // running behind it.
            exception.observe(viewLifecycleOwner) {
                showLoading(false)
                showProgressDialog(false, "")
                MyDialog.showDialog(requireContext(), it, "OK") {}
            }
            // The visibility change is posted to the layout's queue, so it runs after the current
            // pass. While loading, the overlay shows only its progress bar and hides the retry
            // button and message. When loading ends, the whole overlay is hidden. This observer
            // never makes the retry button visible.
            hotLeaguesLoadingState.observe(viewLifecycleOwner) { loading ->
                view?.findViewById<ConstraintLayout>(R.id.layout_error_hotleagues)!!.post {
                    if (loading.isLoading()) {
                        view!!.findViewById<ConstraintLayout>(R.id.layout_error_hotleagues).visibility = View.VISIBLE
                        view!!.findViewById<CustomProgress>(R.id.loadingProgressHotLeagues)?.visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.btnRetryHotLeagues)?.visibility = View.INVISIBLE
                        view!!.findViewById<TextView>(R.id.tvMessageErrorHotLeagues)?.visibility = View.INVISIBLE
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.layout_error_hotleagues).visibility = View.GONE
                    }
                }
            }
            // Unlike the two grid observers, this uses a modal progress dialog, and it reads the
            // flag through resourceState.
            leaguesByCountryLoadingState.observe(viewLifecycleOwner) { loading ->
                showProgressDialog(loading.resourceState.isLoading(), "Loading...")
            }

            // Same overlay handling as the hot leagues block, applied to the countries grid.
            allCountriesLoadingState.observe(viewLifecycleOwner) { loading ->
                view?.findViewById<ConstraintLayout>(R.id.layout_error_countries)!!.post {
                    if (loading.isLoading()) {
                        view!!.findViewById<ConstraintLayout>(R.id.layout_error_countries).visibility = View.VISIBLE
                        view!!.findViewById<CustomProgress>(R.id.loadingProgressCountries)?.visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.btnRetryCountries)?.visibility = View.INVISIBLE
                        view!!.findViewById<TextView>(R.id.tvMessageErrorCountries)?.visibility = View.INVISIBLE
                    } else {
                        view!!.findViewById<ConstraintLayout>(R.id.layout_error_countries).visibility = View.GONE
                    }
                }
            }
            // Replaces the grid contents through updateData. The filtering in search runs on
            // whatever data was last supplied here.
            countriesLiveData.observe(viewLifecycleOwner) {
                countriesAdapter?.updateData(it)
            }

            hotLeaguesLiveData.observe(viewLifecycleOwner) {
                hotLeaguesAdapter?.updateData(it)
            }
            leaguesByCountry.observe(viewLifecycleOwner) {
                // The leagues are stored in DataHelper before the sheet for the clicked country is
                // created and shown. A recreated Home has no clicked country: the leagues handed to
                // its new view open no second sheet.
                DataHelper.leaguesByCountry = it
                val bottomSheet = BottomSheetFragment.newInstance(country ?: return@observe)
                activity?.supportFragmentManager?.let { it1 -> bottomSheet.show(it1, bottomSheet.tag) }
            }
        }
    }
}
