/*
 * Shows the head-to-head history of the two teams in the currently selected fixture. initView
 * builds an H2HAdapter and attaches it to recyclerview_h2h with a vertical layout and dividers.
 * onLoadData reads the shared selected fixture and asks the view model for matches between its
 * home and away teams. startObserve connects the view model's error, loading and result streams to
 * the loading indicator, the error display and the adapter.
 */
package app.branorio.footzone.ui.game.head2head

import android.content.Context

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.ui.base.BaseVMFragment

class H2HFragment : BaseVMFragment<H2HViewModel>() {

    var fixtureAdapter: H2HAdapter? = null

    var fixture: Fixture? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_h2h
    }

    override fun onCreateView() {

    }

    override fun initData() {
    }

    override fun onViewCreated() {
    }

    /**
     * The request is made only when both team ids are present, with the home id as team1 and the
     * away id as team2; if either is missing nothing is requested and the list stays empty.
     */
    override fun onLoadData() {
        var fixture = DataHelper.selectedFixture
        var teamHome = fixture?.teams?.home
        var teamAway = fixture?.teams?.away
        if(teamAway != null){
            teamAway.teamId?.toInt()?.let { awayId ->
                teamHome?.teamId?.toInt()?.let { viewModel.getH2H(team1 = it, team2 = awayId) }
            }
        }
    }

    override fun initView() {
        // The adapter is created only while the fragment is attached to an activity; otherwise it
        // stays null, and results reach no list because updateData is called through a safe call.
        fixtureAdapter = activity?.let {
            H2HAdapter(it, arrayListOf(), object :
                H2HAdapter.OnFixtureClick {
                override fun onFixtureClick(fixture: Fixture) {

                }

                override fun onTeamClick(id: Int) {

                }

            })
        }
        // view!! requires the fragment's view to exist when initView runs.
        view!!.findViewById<RecyclerView>(R.id.recyclerview_h2h).apply {
            this.adapter =fixtureAdapter
            layoutManager = LinearLayoutManager(this.context)
            this.addItemDecoration(
                DividerItemDecoration(
                    activity as Context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun startObserve() = with(viewModel){
        exception.observe(viewLifecycleOwner, object : Observer<String > {
            // An error hides the loading indicator before the message is shown.
            override fun onChanged(t: String ) {
                showLoading(false)
                showError(t)
            }
        })

        viewModel.loadingState.observe(viewLifecycleOwner, object : Observer<LoadingState> {
            override fun onChanged(state: LoadingState) {
                showLoading(state.isLoading())
            }
        })
        viewModel.h2hLiveData.observe(viewLifecycleOwner, object : Observer<ArrayList<ApiResponse.FixtureApiResponseFormat>>{
            override fun onChanged(value: ArrayList<ApiResponse.FixtureApiResponseFormat>) {
                // Passing false appends each emitted list to the rows already shown instead of
                // replacing them.
                isLoaded = true
                fixtureAdapter?.updateData(value, false)
            }
        })
    }
}
