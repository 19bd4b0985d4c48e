/*
 * Renders a league table in which group titles and team rows share one RecyclerView. The fragment
 * passes a mixed list to setData, and getItemViewType picks a type for each entry.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the entry at that position. The entries live in the adapter's own ArrayList, and each setData or
 * setTab call redraws the whole list with notifyDataSetChanged.
 */
package app.branorio.footzone.ui.game.standing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.model.LeagueStanding
import com.bumptech.glide.Glide

class StandingAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Holds mixed entries: a String for a group title, a LeagueStanding for a team row; any other
     * type fails the cast in onBindViewHolder.
     */
    private val standings = ArrayList<Any>()
    private var tab = 0
    private var callback: OnItemClick? = null

    companion object {
        private const val ITEM_TYPE = 0
        private const val GROUP_TYPE = 1
    }

    // String entries are group headers, everything else is a team row
    override fun getItemViewType(position: Int): Int {
        // For example, ["Group A", s1, s2, "Group B", s3] gives GROUP_TYPE at positions 0 and 3
        // and ITEM_TYPE at 1, 2 and 4.
        return when (standings[position]) {
            is String -> GROUP_TYPE
            else -> ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val itemView: View
        return if (type == ITEM_TYPE) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_team_standing, parent, false)
            CustomViewHolder(itemView)
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_group_standing, parent, false)
            GroupViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> {
                val holder = viewHolder as CustomViewHolder
                val item = standings[position] as LeagueStanding
                // Glide shows icon_noimage until the team logo has loaded into the row's image.
                Glide.with(mContext).load(item.team?.logo).placeholder(R.drawable.icon_noimage).into(holder.ivClub!!)
                holder.tvClub!!.text = item.team?.name
                // Concatenating with an empty string turns the numbers into text, and a null value
                // appears as the word null.
                holder.tvClubNo!!.text = "" + item.rank
                holder.tvPoints!!.text = "" + item.points
                holder.tvTotalGame!!.text = "" + item.all?.played
                holder.tvWinDrawLose!!.text =
                        "" + item.all?.win + "/" + item.all?.draw + "/" + item.all?.lose
                // Shows goals scored, then goals conceded: 12 for and 7 against reads 12/7.
                holder.tvGoalForGoalA!!.text = "" + item.all?.goals?.goalFor + "/" + item.all?.goals?.goalAgainst
            }
            GROUP_TYPE -> {
                val holder = viewHolder as GroupViewHolder
                val item = standings[position] as String
                holder.tvGroupName!!.text = item
            }
        }
    }

    interface OnItemClick {
        fun onItemClick(teamId: Int)
    }

    override fun getItemCount(): Int {
        return standings.size
    }

    fun setTab(tab: Int) {
        this.tab = tab
        notifyDataSetChanged()
    }

    fun setCallback(callback: OnItemClick?) {
        this.callback = callback
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list don't
     * change what is shown; tab is reset to 0.
     */
    fun setData(standings: ArrayList<Any>) {
        this.tab = 0
        this.standings.clear()
        this.standings.addAll(standings)
        notifyDataSetChanged()
    }

    /**
     * Looks up the views of item_team_standing once per holder, so binding doesn't search the
     * layout again.
     */
    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvClubNo: TextView? = null
        var tvClub: TextView? = null
        var tvTotalGame: TextView? = null
        var tvWinDrawLose: TextView? = null
        var tvGoalForGoalA: TextView? = null
        var tvPoints: TextView? = null
        var ivClub: ImageView? = null
        var layoutClubContent: ConstraintLayout? = null

        init {
            tvClubNo = itemView.findViewById(R.id.tvNo)
            tvClub = itemView.findViewById(R.id.tvTeamName)
            tvTotalGame = itemView.findViewById(R.id.tvMatchs)
            tvWinDrawLose = itemView.findViewById(R.id.tvWinDrawLose)
            tvGoalForGoalA = itemView.findViewById(R.id.tvGAGF)
            tvPoints = itemView.findViewById(R.id.tvPoints)
            ivClub = itemView.findViewById(R.id.imvLogo)
            layoutClubContent = itemView.findViewById(R.id.layouTeam)
        }
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvGroupName: TextView? = null

        init {
            tvGroupName = itemView.findViewById(R.id.tvGroupName)
        }
    }
}
