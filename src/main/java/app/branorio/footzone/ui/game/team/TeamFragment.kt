/*
 * Lists the teams of DataHelper.selectedLeague and opens TeamDetailActivity for a tapped team.
 * onLoadData asks TeamViewModel for the teams. The fragment observes the view model's team list,
 * loading state and errors: the team list goes to TeamAdapter, and the other two drive the base
 * fragment's loading and error views.
 */
package app.branorio.footzone.ui.game.team

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.model.Team
import app.branorio.footzone.ui.base.BaseVMFragment

class TeamFragment : BaseVMFragment<TeamViewModel>() {

    private var teamAdapter: TeamAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_team
    }

    override fun onCreateView() {
    }

    override fun onViewCreated() {
    }

    override fun initData() {
    }

    override fun initView() {
        // The adapter starts empty and gets rows only when teamsLiveData posts.
        teamAdapter = TeamAdapter(requireContext(), arrayListOf(), object : TeamAdapter.OnTeamClick {
            override fun onTeamClick(team: Team) {
                // The team reaches TeamDetailActivity through DataHelper, not intent extras.
                DataHelper.selectedTeam = team
                startActivity(Intent(requireContext(), TeamDetailActivity::class.java))
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerview_teams).apply {
            adapter = teamAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onLoadData() {
        // When no league is selected, nothing is requested and the list stays empty.
        DataHelper.selectedLeague?.let {
            viewModel.getTeams(it.id)
        }
    }

    override fun startObserve() {
        // An error hides the loading view by itself, without waiting for the LOADED state.
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            showError(it)
        })

        viewModel.teamsLiveData.observe(viewLifecycleOwner, Observer {
            teamAdapter?.updateData(it)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // isLoaded is false only while a request is running.
            isLoaded = it != LoadingState.LOADING
            showLoading(it == LoadingState.LOADING)
        })
    }
}
