/*
 * Shows a list of head-to-head fixture responses in a RecyclerView, one row per fixture inflated
 * from item_fixture_temp. The adapter holds a mutable list that updateData fills or replaces
 * before refreshing every row. onBindViewHolder hands each entry and the context to
 * FixtureVH.bind, which fills in team names, league, date, either the score or a "vs" marker, and
 * loads both team logos with Glide. OnFixtureClick declares fixture and team callbacks that the
 * host supplies.
 */
package app.branorio.footzone.ui.game.head2head

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.DateTimeUtil
import app.branorio.footzone.R
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.model.Fixture

import com.bumptech.glide.Glide

/**
 * The fixtures list passed in is kept as is and changed in place by updateData, so the caller's
 * list and the adapter's rows are the same object.
 */
class H2HAdapter(
    private val context: Context,
    private val fixtures: ArrayList<ApiResponse.FixtureApiResponseFormat> = ArrayList(),
    private val listener: OnFixtureClick
) : RecyclerView.Adapter<H2HAdapter.FixtureVH>() {
    private var mContext = context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureVH {
        val inflater = LayoutInflater.from(parent.context)
        return FixtureVH(inflater, parent)
    }

    override fun getItemCount(): Int {
        return fixtures.size
    }

    override fun onBindViewHolder(holder: FixtureVH, position: Int) {
        holder.bind(fixtures[position],context,listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: ArrayList<ApiResponse.FixtureApiResponseFormat>, clearOldData: Boolean= true) {
        if(clearOldData) fixtures.clear()
        fixtures.addAll(list)
        notifyDataSetChanged()
    }


    class FixtureVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fixture_temp, parent, false)) {

        /**
         * Views are looked up once per holder and reused on each bind; they are nullable, so a
         * text view absent from the layout is skipped by the safe calls.
         */
        private var tvTeamA: TextView? = itemView.findViewById(R.id.tvTeamA)
        private var tvScoreTeamA: TextView? = itemView.findViewById(R.id.tvScoreTeamA)
        private var tvScoreTeamB: TextView? = itemView.findViewById(R.id.tvScoreTeamB)
        private var tvTeamB: TextView? = itemView.findViewById(R.id.tvTeamB)
        private var imvTeamALogo: ImageView? = itemView.findViewById(R.id.imvTeamALogo)
        private var imvTeamBLogo: ImageView? = itemView.findViewById(R.id.imvTeamBLogo)
        private var tvVs: TextView? = itemView.findViewById(R.id.tvVs)
        private var tvLeague: TextView? = itemView.findViewById(R.id.tvLeague)
        private var tvMatchDate: TextView? = itemView.findViewById(R.id.tvFixtureDate)

        /**
         * Requires fixture, its eventTimestamp and teams to be non-null, because the !! operators
         * throw on null.
         */
        fun bind(fixtureResponse: ApiResponse.FixtureApiResponseFormat, context: Context, listener: OnFixtureClick) {
            val fixture = fixtureResponse.fixture
            val goals = fixtureResponse.goals
            val teams = fixtureResponse.teams

            val date = DateTimeUtil.convertTimestampToDate(fixture?.eventTimestamp!!,"dd/MM/yyyy hh:mm aa")
            if (date != null && date.isNotEmpty()){
                // The pattern puts day, month and year in the first ten characters and the time
                // after the space at index 10, so substring(0,10) keeps only the date part; a null
                // or empty result leaves the date text untouched.
                val matchDate = date.substring(0,10)
                val time = date.substring(11)
                tvMatchDate?.text = matchDate
            }

            tvTeamA?.text = teams!!.home.name

            tvTeamB?.text = teams!!.away.name

            tvLeague?.text = fixtureResponse.league?.name

            // A missing score is rendered as "null" and means the match has not been played yet
            if (goals.home.toString().lowercase()  == "null"){
                tvVs?.text = "vs"
                tvScoreTeamA?.text = ""
                tvScoreTeamB?.text = ""
            }else{
                // A played match shows both scores with a dash between them, for example home 2
                // and away 1 read as 2 - 1.
                tvVs?.text = "-"
                tvScoreTeamA?.text = goals.home.toString()
                tvScoreTeamB?.text = goals.away.toString()
            }

            // Glide shows icon_noimage while the logo loads and also when it fails to load; the
            // logo image views must exist in the layout because into receives them through !!.
            Glide.with(context).load(teams.home.logo).placeholder(R.drawable.icon_noimage).error(R.drawable.icon_noimage).into(imvTeamALogo!!)

            Glide.with(context).load(teams?.away?.logo).placeholder(R.drawable.icon_noimage).error(R.drawable.icon_noimage).into(imvTeamBLogo!!)
        }


    }

    interface OnFixtureClick{
        fun onFixtureClick(fixture: Fixture)
        fun onTeamClick(team: Int)
    }
}
