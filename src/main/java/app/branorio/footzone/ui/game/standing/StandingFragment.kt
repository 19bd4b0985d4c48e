/*
 * Shows the standing of the league held in DataHelper.selectedLeague. initView attaches a
 * StandingAdapter to the RecyclerView, and onLoadData requests the standing for the league's id
 * and year through StandingViewModel. startObserve feeds the result to the adapter and turns
 * loading changes, exceptions and error messages into the loader and the error display.
 */
package app.branorio.footzone.ui.game.standing

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseVMFragment

class StandingFragment : BaseVMFragment<StandingViewModel>(), StandingAdapter.OnItemClick {
    var standingAdapter: StandingAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_league_standing
    }

    override fun initData() {

    }

    override fun onViewCreated() {
    }

    override fun onCreateView() {
        rootView = R.layout.fragment_league_standing
    }

    override fun onLoadData() {
        fetchStanding()
    }

    override fun onItemClick(teamId: Int) {
    }


    private fun fetchStanding() {
        DataHelper.selectedLeague?.apply {
            // With no selected league or no year, no request is made and the list stays empty.
            year?.let {
                viewModel.getStanding(id, it)
            }
        }
    }

    override fun initView() {
        // The adapter is null when the fragment has no activity, which is why later calls go
        // through ?.
        standingAdapter = activity?.let { StandingAdapter(it) }

        view!!.findViewById<RecyclerView>(R.id.recycler_view_standing).run {
            this.adapter = standingAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }


    }

    override fun startObserve() {
        viewModel.apply {
            this.exception.observe(viewLifecycleOwner, Observer {
                showLoading(false)
                showError(it)
            })
            this.errorMsg.observe(viewLifecycleOwner, Observer {
                showLoading(false)
                showError(it)
            })
            this.standingLiveData.observe(viewLifecycleOwner, Observer {
                // If the activity is gone, the update is skipped.
                activity?.runOnUiThread {
                    standingAdapter?.setData(it)
                }
            })

            this.loadingState.observe(viewLifecycleOwner){
                // isLoaded turns true once the loading state reports that loading has finished.
                isLoaded = !it.isLoading()
                showLoading(it.isLoading())
            }

        }
    }
}
