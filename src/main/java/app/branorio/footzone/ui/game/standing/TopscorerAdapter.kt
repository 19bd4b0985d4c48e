/*
 * Shows a ranked list of top scorers in a RecyclerView. Each row shows its position plus one as
 * the rank, the player's name and photo, and, from the first statistics entry, the team, goals,
 * appearances, penalties scored and assists. Rows come only from updateData, which appends to the
 * backing list and redraws everything, so the ranking follows the order the caller supplies.
 * Photos load through Glide with the context given to the constructor.
 */
package app.branorio.footzone.ui.game.standing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.model.Country
import com.bumptech.glide.Glide

class TopscorerAdapter(
    private val context: Context,
    private val topscorers: ArrayList<ApiResponse.TopScoreApiResponseFormat> = ArrayList()
) :
    RecyclerView.Adapter<TopscorerAdapter.VH>() {
    private lateinit var mContext: Context
    private var listener: OnCountryItemClick? = null

    init {
        mContext = context
    }

    class VH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_top_scorer, parent, false)) {
        private lateinit var tvNo: TextView
        private lateinit var tvPlayer: TextView
        private lateinit var tvTeam: TextView
        private lateinit var tvGoal: TextView

        private lateinit var tvGame: TextView
        private lateinit var tvPenalty: TextView
        private lateinit var tvAssist: TextView
        private lateinit var imgPlayer: ImageView

        init {
            with(itemView) {
                tvNo = findViewById(R.id.tvNo)
                tvPlayer = findViewById(R.id.tvPlayer)
                tvTeam = findViewById(R.id.tvTeam)
                tvGoal = findViewById(R.id.tvGoal)
                tvGame = findViewById(R.id.tvGame)
                tvPenalty = findViewById(R.id.tvPenalty)
                tvAssist = findViewById(R.id.tvAssist)
                imgPlayer = findViewById(R.id.imvPlayer)
            }
        }

        fun bind(
            item: ApiResponse.TopScoreApiResponseFormat,
            context: Context,
            position: Int
        ) {
            val player = item.player
            // Only the first statistics entry is read, so every item needs at least one entry or
            // this indexing throws.
            val statistic = item.statistics[0]
            with(itemView) {
                // The rank comes from the row position, not the data: position 0 shows 1 and
                // position 4 shows 5.
                tvNo.text = (position+1).toString()
                tvPlayer.text = player.name
                // A missing team leaves this text empty, while the numeric fields below fall back
                // to a visible zero.
                tvTeam.text = statistic.team?.name
                // A null anywhere in the chain gives "0": a null goals object and a null total
                // both show "0".
                tvGoal.text = statistic.goals?.total?.toString() ?: "0"
                tvGame.text = statistic.games?.appearences?.toString() ?: "0"
                tvPenalty.text = statistic.penalty?.success?.toString() ?: "0"
                tvAssist.text = statistic.goals?.assists?.toString() ?: "0"
                // Glide fills the image view asynchronously, using the adapter's context rather
                // than the view's own.
                Glide.with(context).load(player.photo).into(imgPlayer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return VH(inflater, parent);
    }

    override fun getItemCount() = topscorers.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = topscorers[position]
        holder.bind(item, context, position)
    }

    fun updateData(list: List<ApiResponse.TopScoreApiResponseFormat>) {
        // The old list is not cleared, so a second call with the same list repeats those rows, and
        // their ranks continue after the earlier entries.
        this.topscorers.addAll(list)
        notifyDataSetChanged()
    }

    interface OnCountryItemClick {
        fun onCountryClick(country: Country)
    }

    fun setListener(callback: OnCountryItemClick) {
        this.listener = callback
    }
}
