package app.branorio.footzone.ui.game

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseVMActivity

/**
 * Shows DataHelper.selectedLeague with its tabs and a follow button for it.
 */
class CompetitionDetailsActivity : BaseVMActivity<CompetitionViewModel>() {

    // Null until the hot-league list tells whether the league is followed; taps are ignored till then.
    private var isFollowing: Boolean? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_competition_details
    }

    override fun initView() {
        DataHelper.selectedLeague?.let {
            titleName = it.name ?: ""
            logoImg = it.logo ?: ""
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, CompetitionFragment()).commit()

        findViewById<TextView>(R.id.btn_add_to_league_favorite).setOnClickListener {
            val league = DataHelper.selectedLeague ?: return@setOnClickListener
            when (isFollowing) {
                true -> viewModel.removeHotLeague(league)
                false -> viewModel.saveHotLeague(league)
                null -> {}
            }
        }
    }

    override fun initData() {
        viewModel.getHotLeagues()
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.hotLeaguesLiveData.observe(this, Observer { leagues ->
            showFollowing(leagues.any { it.id == DataHelper.selectedLeague?.id })
        })

        // Save and remove both post 1, so the new state is the opposite of the one tapped on.
        viewModel.saveOrRemoveHotLeagueSuccess.observe(this, Observer {
            val league = DataHelper.selectedLeague ?: return@Observer
            val followed = isFollowing != true
            // Home's hot-league list reads the league from DataHelper when the broadcast arrives.
            if (followed) {
                DataHelper.listIdOfFollowingLeagues?.add(league.id)
                DataHelper.leagueToFollow = league
            } else {
                DataHelper.listIdOfFollowingLeagues?.remove(league.id)
                DataHelper.leagueToUnfollow = league
            }
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent(if (followed) "following" else "unfollowing"))
            showFollowing(followed)
        })
    }

    private fun showFollowing(following: Boolean) {
        isFollowing = following
        findViewById<TextView>(R.id.btn_add_to_league_favorite).apply {
            setText(if (following) R.string.lb_unfollow else R.string.lb_follow)
            setBackgroundResource(if (following) R.drawable.background_following else R.drawable.background_follow)
        }
    }
}
