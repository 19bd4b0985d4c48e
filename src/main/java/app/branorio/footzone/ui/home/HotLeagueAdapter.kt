/*
 * Shows league tiles, each with a name and a logo loaded by Glide, and passes taps to an optional
 * OnLeagueClick listener. Tile and logo sizes come from the screen width, which is read once when
 * the adapter is built. The backing list is edited in place: updateData replaces or extends it,
 * and the follow and unfollow methods change single entries taken from DataHelper, each followed
 * by the matching notify call.
 */
package app.branorio.footzone.ui.home

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.Utils
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.League

import com.bumptech.glide.Glide

class HotLeagueAdapter(private val context: Context, private val leagues: ArrayList<League> = ArrayList(),
                       private var listener: OnLeagueClick? = null) :
        RecyclerView.Adapter<HotLeagueAdapter.HotLeagueVH>() {

    private var mContext: Context = context
    /**
     * Read once here; onBindViewHolder asserts it is non-null, so binding throws if this lookup
     * returned null.
     */
    private var screenSize: Point? = Utils.getDeviceScreenSize(context)
    interface OnLeagueClick {
        fun onLeagueClick(league: League)
    }

    class HotLeagueVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_hotleague, parent, false)) {
        private val tvLeagueName = itemView.findViewById<TextView>(R.id.tvHotLeague)
        private val imvLeagueLogo = itemView.findViewById<ImageView>(R.id.imv_league_logo)
        private val layoutLeague = itemView.findViewById<LinearLayout>(R.id.layout_hotleague)

        /**
         * Sizes are set on every bind because holders are recycled. A 1080 px wide screen gives
         * tiles of (1080 - 60) / 5 = 204 px and a square logo of 1080 / 10 = 108 px.
         */
        fun bind(league: League, context: Context, listener: OnLeagueClick?, screenSize: Point) {
            val linearLayoutParams = LinearLayout.LayoutParams((screenSize.x - 60) / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = LinearLayout.LayoutParams(screenSize.x / 10, screenSize.x / 10)
            imvLeagueLogo.layoutParams = layoutParams
            layoutLeague.layoutParams = linearLayoutParams
            tvLeagueName.text = league.name
            Glide.with(context)
                    .load(league.logo)
                    .placeholder(R.drawable.icon_noimage)
                    .error(R.drawable.icon_noimage)
                    .into(imvLeagueLogo)
            // A fresh listener on each bind makes a recycled tile report the league it now shows;
            // with a null listener taps do nothing.
            layoutLeague.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onLeagueClick(league)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotLeagueVH {
        val inflater = LayoutInflater.from(parent.context)
        return HotLeagueVH(inflater, parent)
    }

    override fun getItemCount() = leagues.size

    override fun onBindViewHolder(holder: HotLeagueVH, position: Int) {
        val league = leagues[position]
        holder.bind(league, context, listener, screenSize!!)
    }

    /**
     * With clearOldData false the new leagues go after the current ones; either way the whole list
     * is redrawn.
     */
    fun updateData(list: ArrayList<League>, clearOldData: Boolean = true) {
        if (clearOldData)
            leagues.clear()
        leagues.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends without a duplicate check, so a league already shown gets a second tile; a null
     * leagueToFollow throws at the !!.
     */
    fun updateAfterFollow() {
        val newLeague = DataHelper.leagueToFollow
        leagues.add(newLeague!!)
        // The added league is now at size - 1, so going from 3 leagues to 4 reports position 3.
        notifyItemInserted(leagues.size - 1)
    }

    /**
     * Removes only the first league whose id matches DataHelper.leagueToUnfollow. For ids 7, 9, 12
     * and an unfollowed id of 9, index 1 is removed and reported. A null value or no match leaves
     * everything unchanged.
     */
    fun updateAfterUnfollow() {
        var isRemove = false
        var index = -1
        var i = 0
        while (i <= leagues.size - 1) {
            val league = DataHelper.leagueToUnfollow
            if (league != null && league.id == leagues[i].id) {
                isRemove = true
                index = i
                break
            }
            i++
        }
        if (isRemove && index != -1) {
            leagues.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
