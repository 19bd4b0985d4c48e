/*
 * Shows the players of the team held in DataHelper.selectedTeam as a vertical list with dividers.
 * initView builds an empty PlayerAdapter and attaches it to the RecyclerView, and onLoadData asks
 * PlayerViewModel for that team's players. The observers in startObserve then push the result into
 * the adapter and drive the loading and error display.
 */
package app.branorio.footzone.ui.game.player

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseVMFragment

class PlayersFragment : BaseVMFragment<PlayerViewModel>() {
    lateinit var playerAdapter: PlayerAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_players
    }

    override fun initData() {

    }

    override fun onViewCreated() {
    }

    override fun onCreateView() {
    }

    override fun initView() {
        // Starts with an empty list, so rows appear only after playersLiveData emits.
        playerAdapter = PlayerAdapter(requireContext(), ArrayList())
        view!!.findViewById<RecyclerView>(R.id.recyclerview_players).run {
            adapter = playerAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onLoadData() {
        // The !! throws NullPointerException if no team is selected or its teamId is null, so a
        // team must be chosen before this runs.
        viewModel.getPlayers(DataHelper.selectedTeam?.teamId!!)
    }

    override fun startObserve() {
        viewModel.apply {
            this.exception.observe(viewLifecycleOwner, Observer {
                showLoading(false)
                showError(it)
            })

            // playerAdapter is lateinit, so initView must have run before this observer fires.
            this.playersLiveData.observe(viewLifecycleOwner, Observer {
                isLoaded = true
                if (playerAdapter != null) {
                    playerAdapter.updateData(it)
                }
            })

            this.loadingState.observe(viewLifecycleOwner){
                showLoading(it.isLoading())
            }
        }
    }
}
