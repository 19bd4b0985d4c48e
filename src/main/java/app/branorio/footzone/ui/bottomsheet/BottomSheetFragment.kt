/*
 * Shows a bottom sheet listing the leagues of one country, read from the shared
 * DataHelper.leaguesByCountry, with the country name passed in through the fragment arguments.
 * newInstance stores the name under "name" and onCreate reads it back. onViewCreated then builds
 * the list, which needs that name to be set already. Tapping a league puts it in
 * DataHelper.selectedLeague and opens CompetitionDetailsActivity. Follow and unfollow taps save or
 * remove the league through the injected HomeViewModel, edit the shared list of followed ids,
 * redraw the row and send a local broadcast. A progress dialog tracks the view model's follow
 * loading state.
 */
package app.branorio.footzone.ui.bottomsheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.CustomProgressbar
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.League
import app.branorio.footzone.ui.game.CompetitionDetailsActivity
import app.branorio.footzone.ui.home.HomeViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.koin.android.ext.android.inject

class BottomSheetFragment : BottomSheetDialogFragment() {
    private val viewModel: HomeViewModel by inject()
    private val progress = CustomProgressbar()
    /**
     * Set only in onCreate when arguments exist, so a fragment built without newInstance leaves it
     * unset and initRecyclerView throws when reading it.
     */
    private lateinit var country: String
    private lateinit var leaguesAdapter: BottomSheetAdapter

    companion object {
        fun newInstance(country: Country): BottomSheetFragment {
            val fragment = BottomSheetFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("name", country.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Throws if the "name" key is absent, because of the !! on the result.
            country = arguments!!.getString("name")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecyclerView uses requireView(), so it can only run once the view exists, as it does
        // here.
        initRecyclerView()
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        // Each emission shows or hides the single progress dialog with an empty message, observed
        // against the fragment's own lifecycle.
        viewModel.followOrUnfollowLoadingState.observe(this) {
            showProgressDialog(it.isLoading(), "")
        }
    }

    /**
     * Does nothing while the fragment has no context; the same CustomProgressbar instance is
     * reused for every show and hide.
     */
    fun showProgressDialog(loading: Boolean, msg: String) {
        context?.let {
            if (loading) {
                progress.show(it, msg)
            } else {
                progress.hide()
            }
        }
    }

    private fun initRecyclerView() {
        val tvCountryName = requireView().findViewById<TextView>(R.id.tv_country_name)
        tvCountryName.text = country
        val itemClickListener: BottomSheetAdapter.OnItemClick =
            object : BottomSheetAdapter.OnItemClick {
                override fun onLeagueClick(league: League) {
                    // The details screen gets its league through DataHelper rather than the
                    // intent, so this must be set before startActivity.
                    DataHelper.selectedLeague = league
                    val intent =
                        Intent(this@BottomSheetFragment.context, CompetitionDetailsActivity::class.java)
                    activity?.startActivity(intent)
                    // The state-loss variant lets the sheet close even after its state has been
                    // saved.
                    dismissAllowingStateLoss()
                }

                override fun onFollow(league: League, position: Int) {
                    viewModel.saveHotLeague(league)
                    // The !! throws if the followed-id list is null, whereas onUnfollow uses ?.
                    // and skips the removal in that case.
                    DataHelper.listIdOfFollowingLeagues!!.add(league.id)
                    leaguesAdapter.updateAfterFollow(position)
                    DataHelper.leagueToFollow = league
                    // Receivers of "following" find the league in DataHelper.leagueToFollow, which
                    // is why it is assigned just before sending.
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("following"))
                }

                override fun onUnfollow(league: League, position: Int) {
                    viewModel.removeHotLeague(league)
                    DataHelper.listIdOfFollowingLeagues?.remove(league.id)
                    leaguesAdapter.updateAfterUnFollow(position)
                    DataHelper.leagueToUnfollow = league
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("unfollowing"))
                }
            }
        // Starts empty and is filled at the end of this method from DataHelper.leaguesByCountry,
        // which must be non-null by then.
        leaguesAdapter = BottomSheetAdapter(requireActivity(), ArrayList(), itemClickListener)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_league_options)
        recyclerView.adapter = leaguesAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
        leaguesAdapter.updateData(DataHelper.leaguesByCountry!!)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
