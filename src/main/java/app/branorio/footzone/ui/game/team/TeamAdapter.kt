/*
 * Shows a league's teams as RecyclerView rows, each with its name and a logo loaded by Glide, and
 * passes a tapped row's team to an optional listener. updateData swaps the contents of the
 * adapter's own list and redraws every row.
 */
package app.branorio.footzone.ui.game.team

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.model.Team
import com.bumptech.glide.Glide

class TeamAdapter(
    private val context: Context,
    private val teams: ArrayList<Team> = ArrayList(),
    private val listener: OnTeamClick? = null
) : RecyclerView.Adapter<TeamAdapter.VH>() {

    /**
     * Callback for a row tap; when no listener is given, taps do nothing.
     */
    interface OnTeamClick {
        fun onTeamClick(team: Team)
    }

    class VH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_team, parent, false)) {
        private val tvTeamName = itemView.findViewById<TextView>(R.id.tvTeamName)
        private val imvLogo = itemView.findViewById<ImageView>(R.id.imvLogo)

        fun bind(team: Team, context: Context, listener: OnTeamClick?) {
            tvTeamName.text = team.name
            Glide.with(context)
                .load(team.logo)
                .placeholder(R.drawable.icon_noimage)
                .error(R.drawable.icon_noimage)
                .into(imvLogo)
            // The listener is set on every bind, because a recycled row must report the team now
            // bound to it, not the one it held before.
            itemView.setOnClickListener { listener?.onTeamClick(team) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount() = teams.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(teams[position], context, listener)
    }

    /**
     * Empties the adapter's own list before adding, so the adapter mirrors the given list.
     */
    fun updateData(list: List<Team>) {
        teams.clear()
        teams.addAll(list)
        notifyDataSetChanged()
    }
}
