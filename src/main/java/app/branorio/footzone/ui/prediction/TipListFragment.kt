/*
 * Shows a list of matches with tips for one url and date, both taken from the fragment arguments.
 * The base-class hooks split the work: initData copies the arguments into fields, onLoadData asks
 * the view model to fetch, and startObserve pushes results into the adapter and maps errors and
 * loading state to the base helpers. Tapping a row counts the click in shared preferences, shows
 * an interstitial once the count reaches the configured limit, and opens TipActivity with the
 * match link. Initial load, the retry button and the error-dialog retry all make the same
 * fetchTipList(url, date) call.
 */
package app.branorio.footzone.ui.prediction

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.App
import app.branorio.footzone.ListViewItemClick
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.crawler.model.Match
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.ui.base.BaseVMFragment
import app.branorio.footzone.ui.tip.TipActivity

class TipListFragment : BaseVMFragment<TipViewModel>() {
    /**
     * Default used only when the fragment has no arguments; initData overwrites it otherwise.
     */
    private var url = "https://predictz.com/predictions/"
    /**
     * Read from the "pos" key, not a "date" key; stays empty until initData runs.
     */
    private var date = ""
    /**
     * Created in initView; the tips observer writes into it, so reading it before initView throws
     * because it is lateinit.
     */
    lateinit var tipListAdapter: TipListAdapter
    companion object {
        /**
         * Both keys are read back with !! in initData, so callers must pass a non-null url and
         * date.
         */
        fun newInstance(url: String, date: String): TipListFragment {
            val fragment = TipListFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("pos", date)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun initView() {
        // The trailing !! throws if the fragment has no context when initView runs.
        tipListAdapter = context?.let {
            TipListAdapter(arrayListOf<Any>(), it,object : ListViewItemClick {

                override fun onItemClick(item: Match) {

                    val tipClickCount = sharedPrefsManager.getTipClickCount()
                    // Show an interstitial once the click limit is reached, otherwise count the click
                    if (tipClickCount >= (DataHelper.setting ?: Setting()).limit_interstitial_count) {
                        App.self!!.showInterstitialAd(activity!!, object : App.AdCloseListener {
                            override fun onAdsClose() {
                                sharedPrefsManager.resetClickCounters()

                            }
                        })
                    }else{
                        sharedPrefsManager.saveTipClickCount(tipClickCount + 1)
                    }


                    // Runs right after showInterstitialAd returns, without waiting for onAdsClose,
                    // so TipActivity opens whether or not an ad was shown.
                    val intent = Intent(requireContext(), TipActivity::class.java)
                    intent.putExtra("url", item.matchLink)
                    startActivity(intent)


                }

            })
        }!!
        requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures).apply {
            adapter = tipListAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    activity!!,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        requireView().findViewById<TextView>(R.id.btnRetry).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Retry repeats the same request as onLoadData, with the url and date taken from
                // the arguments.
                viewModel.fetchTipList(url,date)
            }

        })
    }

    override fun initData() {
        if (arguments != null) {
            // When arguments exist but either key is missing, the !! throws here.
            url = arguments?.getString("url")!!
            date = arguments?.getString("pos")!!
        }
    }

    override fun onLoadData() {
        viewModel.fetchTipList(url, date)

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tip_list
    }

    public override fun startObserve() {
        super.startObserve()

        // An error hides the spinner and offers a dialog whose retry repeats the same fetch.
        viewModel.exception.observe(viewLifecycleOwner, Observer { error ->
            showLoading(false)
            showError(error, object : OnRetry {
                override fun onRetry() {
                    viewModel.fetchTipList(url, date)
                }
            })
        })

        viewModel.tipsLiveData.observe(
            viewLifecycleOwner,
            Observer { result ->
                isLoaded = true
                // isLoaded is set on every result, including repeated results after a retry.
                tipListAdapter?.updateData(result)

            })


        viewModel.loadingState.observe(
            viewLifecycleOwner, Observer
            { loading ->
                showLoading(loading.isLoading())
            })

    }
}
