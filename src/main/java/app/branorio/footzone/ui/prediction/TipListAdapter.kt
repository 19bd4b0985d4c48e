/*
 * Displays a mixed list in which String entries become group header rows and Match entries become
 * rows with both team names and a strip of recent results for each team. getItemViewType picks the
 * row type from each entry's class. onBindViewHolder reads that type again to choose the matching
 * cast. Taps on a match row send that Match to the ListViewItemClick listener. updateData replaces
 * or extends the list and redraws all of it.
 */
package app.branorio.footzone.ui.prediction

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.ListViewItemClick
import app.branorio.footzone.R
import app.branorio.footzone.Utils
import app.branorio.footzone.data.crawler.model.Match

/**
 * Typed Any because it holds header strings and Match objects side by side.
 */
class TipListAdapter constructor(private var items: ArrayList<Any> = ArrayList(),
                                 private val context: Context,
                                 private val listener: ListViewItemClick)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val GROUP_TYPE = 1
        val ITEM_TYPE = 2
        val ADS_TYPE = 3
    }
    override fun getItemCount() = items.size

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fix, parent, false)) {
        private val tvTeamHome = itemView.findViewById<TextView>(R.id.tvTeamA)
        private val tvTeamAway = itemView.findViewById<TextView>(R.id.tvTeamB)
        private val layoutLast5HomeMatches = itemView.findViewById<LinearLayout>(R.id.layotuLast5MatchesA)
        private val layoutLast5AwayMatches = itemView.findViewById<LinearLayout>(R.id.layotuLast5MatchesB)
        private val layoutItem = itemView.findViewById<LinearLayout>(R.id.layout_item)

        @SuppressLint("WrongConstant")
        fun bind(match: Match, context: Context, listener: ListViewItemClick) {
            tvTeamHome.text = match.teamHome
            tvTeamAway.text = match.teamAway
            val badgeSize = Utils.dpToPx(context, 20)
            // Holders are recycled, so the previous match's badges are removed first; otherwise
            // each bind would add another set next to the old ones.
            if (layoutLast5HomeMatches.childCount > 0)
                layoutLast5HomeMatches.removeAllViews()
            if (layoutLast5AwayMatches.childCount > 0)
                layoutLast5AwayMatches.removeAllViews()
            // Badges are squares of 20 dp converted to px, so 60 px at density 3. The margins
            // below are raw px. Each badge takes its own copy of this params object.
            val layoutParams = LinearLayout.LayoutParams(badgeSize, badgeSize)
            layoutParams.gravity = Gravity.CENTER
            // Each result string becomes a centered badge. "W", "D" and "L" each pick a
            // background, and any other string shows as plain text with no background.
            for (result in match.lastFiveMatchesHome) {
                val view = TextView(context)
                // Home badges get a 5 px left margin, set on the shared params before each badge
                // takes its own copy.
                layoutParams.setMargins(5, 0, 0, 0)
                view.text = result
                view.gravity = Gravity.CENTER
                if (result == "W") {
                    view.background = context.resources.getDrawable(R.drawable.background_win, null)
                }
                if (result == "D") {
                    view.background = context.resources.getDrawable(R.drawable.background_draw, null)
                }
                if (result == "L") {
                    view.background = context.resources.getDrawable(R.drawable.background_lose, null)
                }
                TextViewCompat.setTextAppearance(view, R.style.black_normal_12)
                view.layoutParams = LinearLayout.LayoutParams(layoutParams)
                layoutLast5HomeMatches.addView(view)
            }
            for (result in match.lastFiveMatchesAway) {
                val view = TextView(context)
                TextViewCompat.setTextAppearance(view, R.style.black_normal_12)
                view.text = result
                view.gravity = Gravity.CENTER
                layoutParams.gravity = Gravity.CENTER
                // Away badges get a 5 px right margin and no left margin instead, mirroring the
                // home strip.
                layoutParams.setMargins(0, 0, 5, 0)
                if (result == "W") {
                    view.background = context.resources.getDrawable(R.drawable.background_win, null)
                }
                if (result == "D") {
                    view.background = context.resources.getDrawable(R.drawable.background_draw, null)
                }
                if (result == "L") {
                    view.background = context.resources.getDrawable(R.drawable.background_lose, null)
                }
                view.layoutParams = LinearLayout.LayoutParams(layoutParams)
                layoutLast5AwayMatches.addView(view)
            }

            // Replaced on every bind, so a recycled row reports the match it currently shows.
            layoutItem.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onItemClick(match)
                }
            })
            // Logs the match link under the tag "link: " each time a row is bound.
            Log.d("link: ", match.matchLink)

        }

    }

    /**
     * Strings map to GROUP_TYPE; every other entry, Match or not, maps to ITEM_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Match) {
            ITEM_TYPE
        } else if (items[position] is String) {
            GROUP_TYPE
        } else {
            ITEM_TYPE
        }
    }

    /**
     * Group headers return at once with their own layout; ITEM_TYPE and any other value get the
     * match row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        holder = if (viewType == ITEM_TYPE) {
            ViewHolder(inflater, parent)
        } else if (viewType == GROUP_TYPE) {
            return GroupViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_group_standing, parent, false)
            )
        } else {
            ViewHolder(inflater, parent)
        }
        return holder
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the entry, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        val viewType: Int = getItemViewType(position)
        if (viewType == ITEM_TYPE) {
            (holder as ViewHolder).bind(items[position] as Match, context, listener)
        } else if (viewType == GROUP_TYPE) {
            (holder as GroupViewHolder).tvGroupName!!.text = items[position] as String
        }
    }

    inner class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Set once in init; the bind code asserts it is non-null.
         */
        var tvGroupName: TextView? = null
        init {
            // Bind view.
            tvGroupName = itemView.findViewById<View>(R.id.tvGroupName) as TextView?
        }
    }

    /**
     * With clearOldData false, new entries go after the current ones; in both cases the whole list
     * is redrawn.
     */
    fun updateData(list: List<Any>, clearOldData: Boolean = true) {
        if (clearOldData)
            items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


}
