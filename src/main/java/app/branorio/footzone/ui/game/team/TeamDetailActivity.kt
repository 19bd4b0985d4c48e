/*
 * Takes the title and logo from the team that TeamFragment stored in DataHelper, and puts
 * PlayersFragment in the container.
 */
package app.branorio.footzone.ui.game.team

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.base.BaseActivity
import app.branorio.footzone.ui.game.player.PlayersFragment

/**
 * Shows the squad of DataHelper.selectedTeam.
 */
class TeamDetailActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_team_detail
    }

    override fun initView() {
        // When no team is selected, the title and logo are not set here.
        DataHelper.selectedTeam?.let {
            titleName = it.name ?: ""
            logoImg = it.logo ?: ""
        }
        // replace removes any fragment already in the container before it adds the player list.
        supportFragmentManager.beginTransaction().replace(R.id.container, PlayersFragment()).commit()
    }

    override fun initData() {
    }
}
