/*
 * Loads the tip for the match page link passed in the "url" extra, then fills the screen with its
 * prediction, odds, head-to-head record and per-team statistics. initData keeps the link so the
 * retry button can ask TipViewModel again. The observers send errors and loading state to the base
 * activity's views, and the tip to showTipDetail.
 */
package app.branorio.footzone.ui.tip

import android.widget.TextView

import androidx.lifecycle.Observer

import app.branorio.footzone.R
import app.branorio.footzone.data.crawler.model.Pairs
import app.branorio.footzone.data.crawler.model.TipDetail
import app.branorio.footzone.ui.base.BaseVMActivity
import app.branorio.footzone.ui.prediction.TipViewModel

/**
 * Shows the tip detail of the match whose page link comes in the "url" extra.
 */
class TipActivity : BaseVMActivity<TipViewModel>() {
    /**
     * Kept so the retry button repeats the same request.
     */
    private var url = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_tip
    }

    override fun initView() {
        titleName = "Tip"
        findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            viewModel.getTipDetail(url)
        }
    }

    override fun initData() {
        url = intent.getStringExtra("url") ?: ""
        viewModel.getTipDetail(url)
    }

    override fun startObserve() {
        super.startObserve()

        // An error hides the loading view at once.
        viewModel.exception.observe(this, Observer { error ->
            showLoading(false)
            showError(error)
        })

        viewModel.loadingState.observe(this, Observer { state ->
            showLoading(state.isLoading())
        })

        // Each posted tip rewrites every view, so a retry fully replaces the old detail.
        viewModel.tipDetailLiveData.observe(this, Observer { tip ->
            showTipDetail(tip)
        })
    }

    private fun showTipDetail(tip: TipDetail) {
        val predict = tip.predictScore
        val odd = tip.matchOdd
        val goals = tip.underOverGoalsOdd
        findViewById<TextView>(R.id.tvLeague).text = predict.league
        findViewById<TextView>(R.id.tvMatchName).text = predict.matchName
        findViewById<TextView>(R.id.tvTime).text = predict.time
        findViewById<TextView>(R.id.tvPredictScore).text = predict.predictScore
        findViewById<TextView>(R.id.tvPredictTeam).text = predict.predictTeamWin
        // Nine parts joined by newlines: four labelled prediction odds, four lines of match and
        // goal odds, then the result and over/under pairs. If that pair list is empty, the last
        // line is blank.
        findViewById<TextView>(R.id.tvOdds).text = listOf(
            "${predict.oddCorrectScoreLabel}: ${predict.oddCorrectScore}",
            "${predict.oddUnderGoalsLabel}: ${predict.oddUnderGoals}",
            "${predict.oddHomeUnderGoalsLabel}: ${predict.oddHomeUnderGoals}",
            "${predict.oddBothTeamToScoreLabel}: ${predict.oddBothTeamToScore}",
            "Home / Draw / Away: ${odd.homeOdd} / ${odd.drawOdd} / ${odd.awayOdd}",
            "Both teams to score: yes ${odd.bttsYes}, no ${odd.bttsNo}",
            "Over goals: ${goals.overGoals}, under goals: ${goals.underGoals}",
            "Home win: ${goals.homeWin}, away win: ${goals.awayWin}",
            lines(tip.resultAndOverUnderOdds.resultAndOverUnderOdds)
        ).joinToString("\n")
        // A null or empty head-to-head list leaves this view blank.
        findViewById<TextView>(R.id.tvHeadToHead).text = lines(tip.headToHead.headToHeads)
        // One block per team, with a blank line between blocks. Each block gives the team name,
        // the overall W/D/L record, the league position and record, the key statistics and the
        // recent results.
        findViewById<TextView>(R.id.tvTeamStatistic).text = tip.teamStatistics.joinToString("\n\n") {
            listOf(
                it.teamName,
                "${it.statisticLabel}: W ${it.numWin}  D ${it.numDrawn}  L ${it.numLost}",
                "League: #${it.leaguePos}, ${it.numMatches} played, W ${it.numLeagueWin}  D ${it.numLeagueDrawn}  L ${it.numLeagueLost}, ${it.leaguePoints} pts",
                lines(it.listKeyStatistic),
                it.recentResultLabel,
                lines(it.listRecentResultList)
            ).joinToString("\n")
        }
    }

    // One "key  value" line per pair
    private fun lines(pairs: List<Pairs>?) = pairs.orEmpty().joinToString("\n") { "${it.key}  ${it.value}" }
}
