/*
 * Binds a list of players into RecyclerView rows, each showing the name and a photo loaded by
 * Glide. The adapter keeps the list it was given, and updateData replaces that list's contents in
 * place and then redraws every row.
 */
package app.branorio.footzone.ui.game.player

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.model.Player
import com.bumptech.glide.Glide

class PlayerAdapter(private val context: Context, private val players: ArrayList<Player>) :
    RecyclerView.Adapter<PlayerAdapter.VH>() {

    /**
     * Inflates item_player without attaching it, because RecyclerView adds the row itself.
     */
    class VH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_player, parent, false)) {
        private val tvPlayer = itemView.findViewById<TextView>(R.id.tvPlayer)
        private val imvPlayer = itemView.findViewById<ImageView>(R.id.imvPlayer)

        fun bind(player: Player, context: Context) {
            tvPlayer.text = player.name
            // The no-image icon shows while the photo loads and when it cannot be loaded.
            Glide.with(context)
                .load(player.photo)
                .placeholder(R.drawable.icon_noimage)
                .error(R.drawable.icon_noimage)
                .into(imvPlayer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount() = players.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(players[position], context)
    }

    /**
     * Clears and refills the same list the constructor got, so any caller holding that list sees
     * the change too.
     */
    fun updateData(list: List<Player>) {
        players.clear()
        players.addAll(list)
        notifyDataSetChanged()
    }
}
