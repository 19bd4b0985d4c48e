/*
 * Shows a match's events in a list, with each row placing a substitution, card or goal on the home
 * or the away side. The side is picked by comparing the event's team name with the home and away
 * names of DataHelper.selectedFixture, read when each holder is made. onBindViewHolder passes the
 * event at a position to VH.bind, which first blanks both sides and then fills only the matching
 * one with an icon and one or two lines of names. updateData replaces or extends the held list and
 * redraws every row.
 */
package app.branorio.footzone.ui.game.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.Event
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.ui.view.RoundedView

import com.bumptech.glide.Glide

/**
 * The events list given here is held as is, so updateData's clear and addAll change that same
 * list.
 */
class EventAdapter(private val context: Context, private val events: ArrayList<Event> = ArrayList()) : RecyclerView.Adapter<EventAdapter.VH>() {

    private var mContext: Context = context
    private var listener: OnFixtureClick? = null
    class VH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_event, parent, false)) {

        private var tvElapse: RoundedView? = null
        /**
         * Home and away names are read once, when the holder is built, not on each bind, so rows
         * compare against the fixture selected at that moment.
         */
        private var teamHome: String? = DataHelper.selectedFixture?.teams?.home?.name
        private var teamAway: String? = DataHelper.selectedFixture?.teams?.away?.name

        private var layoutItem: ConstraintLayout? = null

        private var tvPlayerHomeA: TextView? = null
        private var tvPlayerAwayA: TextView? = null
        private var tvPlayerHomeB: TextView? = null
        private var tvPlayerAwayB: TextView? = null
        private var tvScoreTeamB: TextView? = null
        private var imvEventHome: ImageView? = null
        private var imvEventAway: ImageView? = null
        private var tvStatus: TextView? = null
        private var tvTeamB: TextView? = null
        init {
            tvElapse  = itemView.findViewById(R.id.tvElapse)
            tvPlayerHomeA = itemView.findViewById(R.id.tvPlayerHomeA)
            tvPlayerHomeB = itemView.findViewById(R.id.tvPlayerHomeB)
            tvPlayerAwayA = itemView.findViewById(R.id.tvPlayerAwayA)
            tvPlayerAwayB = itemView.findViewById(R.id.tvPlayerAwayB)
            tvTeamB = itemView.findViewById(R.id.tvTeamB)

            imvEventHome = itemView.findViewById(R.id.imvEventTypeHome)
            imvEventAway = itemView.findViewById(R.id.imvEventTypeAway)

        }

        fun bind(event: Event, context: Context, listener: OnFixtureClick?) {
            // For an elapsed value of 45 this shows 45'.
            tvElapse?.text = "${event.time?.elapsed.toString()}'"
            // A reused holder may still show an earlier event, so both sides start empty, with
            // their second lines shown.
            imvEventHome?.visibility = View.INVISIBLE
            imvEventAway?.visibility = View.INVISIBLE
            listOf(tvPlayerHomeA, tvPlayerHomeB, tvPlayerAwayA, tvPlayerAwayB).forEach { it?.text = null; it?.visibility = View.VISIBLE }
            // Types must match exactly as written, case included; any other type, or a team
            // matching neither name, leaves the row showing only the minute.
            when (event.type) {
                "subst" -> {
                    // For a substitution the first line holds the player and the second the assist
                    // entry's name, both on the team's side.
                    if (event.team?.name == teamHome) {
                        Glide.with(context).load(R.drawable.icon_subst).into(imvEventHome!!)
                        imvEventHome?.visibility = View.VISIBLE
                        tvPlayerHomeA?.let {
                            it.text = event.player?.name
                        }
                        tvPlayerHomeB?.let {
                            it.text = event.assist?.name
                        }
                    } else if (event.team?.name == teamAway){
                        // The away branch mirrors the home one, using the away icon and lines.
                        Glide.with(context).load(R.drawable.icon_subst).into(imvEventAway!!)
                        imvEventAway?.visibility = View.VISIBLE
                        tvPlayerAwayA?.let {
                            it.text = event.player?.name
                        }
                        tvPlayerAwayB?.let {
                            it.text = event.assist?.name
                        }
                    }
                }
                "Card" -> {
                    if (event.team?.name == teamHome) {
                        // A detail of exactly Yellow Card shows the yellow icon and any other
                        // detail shows the red one; a card has no second line, so that line is
                        // hidden.
                        Glide.with(context).load(if (event.detail?.contentEquals("Yellow Card")!!) R.drawable.icon_yellow_card else R.drawable.icon_red_card).into(imvEventHome!!)
                        imvEventHome?.visibility = View.VISIBLE
                        tvPlayerHomeA?.let {
                            it.text = event.player?.name
                        }
                        tvPlayerHomeB?.visibility = View.GONE
                    } else if (event.team?.name == teamAway){
                        Glide.with(context).load(if (event.detail?.contentEquals("Yellow Card")!!) R.drawable.icon_yellow_card else R.drawable.icon_red_card).into(imvEventAway!!)
                        imvEventAway?.visibility = View.VISIBLE
                        tvPlayerAwayA?.let {
                            it.text = event.player?.name
                        }
                        tvPlayerAwayB?.visibility = View.GONE
                    }
                }
                "Goal" -> {
                    if (event.team?.name == teamHome) {
                        Glide.with(context).load(R.drawable.icon_ball).into(imvEventHome!!)
                        imvEventHome?.visibility = View.VISIBLE
                        tvPlayerHomeA?.let {
                            it.text = event.player?.name
                        }

                        // toString turns a null detail into the text null, which never equals
                        // Penalty; only a penalty goal keeps a second line, shown as (Penalty),
                        // while any other goal hides it.
                        if("Penalty".contentEquals(event.detail.toString())) {
                            tvPlayerHomeB?.let {
                                it.text = "(${event.detail})"
                            }
                        } else {
                            tvPlayerHomeB?.visibility = View.GONE
                        }
                    } else if (event.team?.name == teamAway){

                        Glide.with(context).load(R.drawable.icon_ball).into(imvEventAway!!)

                        imvEventAway?.visibility = View.VISIBLE
                        tvPlayerAwayA?.let {
                            it.text = event.player?.name
                        }

                        if("Penalty".contentEquals(event.detail.toString())) {
                            tvPlayerAwayB?.let {
                                it.text = "(${event.detail})"
                            }
                        } else {
                            tvPlayerAwayB?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks for choosing a fixture or a team, with the team given as an Int.
     */
    interface OnFixtureClick {
        fun onFixtureClick(fixture: Fixture)
        fun onTeamClick(team: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return VH(inflater, parent)
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The holder gets the adapter's constructor context, which Glide uses to load the event
        // icons.
        holder.bind(events[position], context = context, listener = listener)
    }

    fun updateData(list: List<Event>, clearOldData: Boolean = true) {
        // With the default true the new list replaces the old one, while false appends it after
        // the current events.
        if (clearOldData) {
            events.clear()

        }
        events.addAll(list)
        // Every row is rebound, since the change is not reported as a range.
        notifyDataSetChanged()
    }

    fun setListener(callback: OnFixtureClick) {
        listener = callback
    }
}
