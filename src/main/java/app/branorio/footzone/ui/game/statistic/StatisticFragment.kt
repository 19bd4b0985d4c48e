/*
 * Shows match statistics for the fixture stored in DataHelper as a list. onLoadData reads the
 * selected fixture: a not-started one gets an error with retry, and any other one with an id is
 * requested from the view model. startObserve sends exceptions, error messages and empty results
 * to the same no-result error, whose retry runs onLoadData again. Non-empty results go to the
 * adapter. The adapter is lateinit, so initView has to have run before statistics arrive, or the
 * observer throws.
 */
package app.branorio.footzone.ui.game.statistic

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseFragment
import app.branorio.footzone.ui.base.BaseVMFragment

class StatisticFragment : BaseVMFragment<StatisticViewModel>() {

    /**
     * Created in initView with an empty list and filled only through updateData.
     */
    lateinit var fixtureStatisticAdapter: StatisticAdapter
    override fun getLayoutResId(): Int {
        return R.layout.fragment_team_statistic
    }

    override fun onCreateView() {
        rootView = R.layout.fragment_team_statistic
    }

    override fun onViewCreated() {
    }

    override fun initData() {
    }

    override fun onLoadData() {
        val selectedFixtureEntity = DataHelper.selectedFixture
        val fixture = selectedFixtureEntity?.fixture
        // A fixture whose short status is "NS" is never requested. Retry runs this check again, so
        // the error stays until the stored fixture's status changes.
        if (DataHelper.selectedFixture?.fixture?.status?.short == "NS") {
            showLoading(false)
            showError("Match not started!", object : BaseFragment.OnRetry {
                override fun onRetry() {
                    onLoadData()
                }
            })
        } else {
            // If the fixture or its id is null, no request is sent and nothing on screen changes.
            fixture?.id?.let { viewModel.getFixtureStatistic(it) }
        }
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_league_name).text = DataHelper.selectedLeague?.name
        fixtureStatisticAdapter = StatisticAdapter(
            requireContext(), arrayListOf()
        )
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.recycler_view_team_statistic)
        recyclerView.adapter = fixtureStatisticAdapter
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }

    override fun startObserve() {
        viewModel.apply {
            exception.observe(viewLifecycleOwner) {
                showLoading(false)
                showError(getString(R.string.no_result_msg), object : BaseFragment.OnRetry {
                    override fun onRetry() {
                        onLoadData()
                    }
                })
            }

            errorMsg.observe(viewLifecycleOwner) {
                showLoading(false)
                showError(getString(R.string.no_result_msg), object : BaseFragment.OnRetry {
                    override fun onRetry() {
                        onLoadData()
                    }
                })
            }

            fixtureStatisticLiveData.observe(viewLifecycleOwner) {
                // An empty result shows the no-result error rather than an empty table.
                if(it.isEmpty()) {
                    showError(getString(R.string.no_result_msg), object : BaseFragment.OnRetry {
                        override fun onRetry() {
                            onLoadData()
                        }
                    })
                } else {
                    activity?.runOnUiThread {
                        fixtureStatisticAdapter.updateData(it)
                    }
                }
            }

            loadingState.observe(viewLifecycleOwner) {
                // isLoaded is true whenever the latest state is not loading.
                isLoaded = !it.isLoading()
                showLoading(it.isLoading())
            }
        }
    }
}
