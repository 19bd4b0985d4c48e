/*
 * Shows leagues in a RecyclerView, each row with a name, a logo loaded by Glide and a follow
 * button. The button's state comes from DataHelper.listIdOfFollowingLeagues at bind time. Row taps
 * and button taps go to the OnItemClick listener together with the league and its bound position.
 * updateAfterFollow and updateAfterUnFollow only rebind a row, so the button changes only if the
 * following list has changed by then.
 */
package app.branorio.footzone.ui.bottomsheet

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
import app.branorio.footzone.data.model.League
import com.bumptech.glide.Glide

class BottomSheetAdapter(
    private val context: Context,
    private val leagues: ArrayList<League> = ArrayList(),
    private val listener: OnItemClick
) : RecyclerView.Adapter<BottomSheetAdapter.ViewHolder>() {

    private var mContext: Context? = context

    interface OnItemClick {
        fun onLeagueClick(league: League)

        fun onFollow(league: League, position: Int)

        fun onUnfollow(league: League, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return leagues.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val league = leagues[position]
        holder.bind(league, context, listener, position)
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.item_league,
            parent,
            false
        )
    ) {
        private var imvLeagueLogo: ImageView? = itemView.findViewById(R.id.imv_league_logo)
        private var tvLeague: TextView? = itemView.findViewById(R.id.tv_league)
        private var btnFollow: TextView? = itemView.findViewById(R.id.btn_follow)
        /**
         * Per-holder follow state, set on each bind, so a tap sends unfollow or follow to match
         * what the button currently shows.
         */
        private var isFollowing = false
        private var layoutItem: ConstraintLayout? = itemView.findViewById(R.id.layout_item)

        /**
         * The position given here is captured by the button's click listener and handed back
         * unchanged to onFollow or onUnfollow.
         */
        fun bind(league: League, context: Context, listener: OnItemClick?, position: Int) {
            tvLeague?.text = league.name
            Glide.with(context).load(league.logo).error(R.drawable.icon_noimage)
                .into(imvLeagueLogo!!)
            // A null following list counts as not following, because the safe call yields null and
            // null == true is false.
            if (DataHelper.listIdOfFollowingLeagues?.contains(league.id) == true) {
                btnFollow?.text = context.getString(R.string.lb_unfollow)
                btnFollow?.setTextColor(context.resources.getColor(R.color.gnt_white))
                btnFollow?.background =
                    context.resources.getDrawable(R.drawable.background_following)
                isFollowing = true
            } else {
                btnFollow?.text = context.getString(R.string.lb_follow)
                btnFollow?.setTextColor(context.resources.getColor(R.color.blue))
                btnFollow?.background = context.resources.getDrawable(R.drawable.background_follow)
                isFollowing = false
            }

            layoutItem?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onLeagueClick(league)
                }
            })

            btnFollow?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (isFollowing) {
                        listener?.onUnfollow(league, position)
                    } else {
                        listener?.onFollow(league, position)
                    }
                }
            })
        }
    }

    /**
     * With clearOldData true (the default) the contents are replaced; with false the new leagues
     * are appended, e.g. 20 shown plus 10 passed gives 30. Either way the whole list is redrawn.
     */
    fun updateData(list: ArrayList<League>, clearOldData: Boolean = true) {
        if (clearOldData) {
            leagues.clear()
        }
        leagues.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Both follow updates just rebind the one row, which rereads the following list in bind.
     */
    fun updateAfterFollow(position: Int) {
        notifyItemChanged(position)
    }

    fun updateAfterUnFollow(position: Int) {
        notifyItemChanged(position)
    }
}
