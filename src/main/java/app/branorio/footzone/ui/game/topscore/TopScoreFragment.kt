/*
 * Shows the top scorers of the selected league in a list and keeps that list in step with
 * TopScoreViewModel. initView makes the adapter with an empty list and attaches it to the
 * RecyclerView. onLoadData asks the view model for the selected league's scorers. startObserve
 * then sends the results, errors and loading state into the view. Updates that arrive while the
 * adapter is null are dropped by the safe call.
 */
package app.branorio.footzone.ui.game.topscore

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseVMFragment
import app.branorio.footzone.ui.game.standing.TopscorerAdapter

class TopScoreFragment: BaseVMFragment<TopScoreViewModel>() {

    private var topscorerAdapter: TopscorerAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_topscorers
    }

    override fun onCreateView() {
    }

    override fun initView() {
        // The adapter stays null if the fragment has no context, so the RecyclerView gets no
        // adapter.
        topscorerAdapter = context?.let {
            TopscorerAdapter(it, arrayListOf())
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview_top_scorer).apply {
            adapter = topscorerAdapter
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

    }

    override fun initData() {
    }

    override fun onViewCreated() {

    }

    override fun onLoadData() {
        // With no selected league, no request is made and the list stays empty.
        DataHelper.selectedLeague?.let {
            viewModel.getTopScore(it.id, it.year)
        }

    }

    override fun startObserve() {

        // Both error streams hide the spinner first, so a failure never leaves loading shown.
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            showError(it)
        })

        viewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            showError(it)
        })

        viewModel.topScoreLiveData.observe(viewLifecycleOwner, Observer {
            topscorerAdapter?.updateData(it)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // isLoaded is false only while the state reports loading.
            isLoaded = !it.isLoading()
            showLoading(it.isLoading())
        })

    }
}
