/*
 * Hosts a swipeable pager of four competition pages (fixtures, standings, top scorers and teams)
 * with a tab strip bound to it. The view is inflated from the layout resource. Once the view
 * exists, initView builds the pager adapter and links the tabs. goToStandings later moves that
 * same pager to its second page.
 */
package app.branorio.footzone.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.App
import app.branorio.footzone.R
import app.branorio.footzone.ViewPagerAdapter
import app.branorio.footzone.ui.base.BaseVMFragment
import app.branorio.footzone.ui.game.fixture.FixtureFragment
import app.branorio.footzone.ui.game.standing.StandingFragment
import app.branorio.footzone.ui.game.team.TeamFragment
import app.branorio.footzone.ui.game.topscore.TopScoreFragment
import app.branorio.footzone.ui.prediction.TipViewModel

import com.google.android.material.tabs.TabLayout

class CompetitionFragment : BaseVMFragment<TipViewModel>() {
    var adapter: ViewPagerAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_competitions
    }

    override fun onCreateView() {
    }

    override fun onViewCreated() {
    }

    override fun initData() {
    }

    override fun onLoadData() {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun initView() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        setupViewPager(viewPager)
    }

    fun goToStandings() {
        // Index 1 is the standings page because setupViewPager adds it second, so reordering the
        // addFragment calls changes which page this opens; requireView throws if the view does not
        // exist yet.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, true)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(FixtureFragment(), App.self!!.resources.getString(R.string.lb_schedule))
        adapter.addFragment(StandingFragment(), App.self!!.resources.getString(R.string.standing_label))
        adapter.addFragment(TopScoreFragment(), App.self!!.resources.getString(R.string.lb_topscorer))
        adapter.addFragment(TeamFragment(), App.self!!.resources.getString(R.string.lb_teams))
        // With four pages, a limit of 4 keeps every page alive once built, so swiping between tabs
        // does not recreate them.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The adapter is set first so the tab strip can build its tabs from it straight away.
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))

    }

}
