/*
 * Renders paired home and away match statistics as rows, each with a label, two value texts and
 * two progress bars sized against each other. updateData fills the backing list, replacing it by
 * default, and redraws every row. onBindViewHolder passes each Statistic, the context and the
 * adapter's optional listener to VH.bind. bind strips percent signs so values such as possession
 * can be parsed as whole numbers.
 */
package app.branorio.footzone.ui.game.statistic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.Statistic

class StatisticAdapter(
    private val context: Context,
    private val items: ArrayList<Statistic> = arrayListOf()
) :
    RecyclerView.Adapter<StatisticAdapter.VH>() {
    private lateinit var mContext: Context
    private var listener: OnFixtureClick? = null

    init {
        mContext = context
    }

    class VH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_statistic, parent, false)) {
        private lateinit var tvLabel: TextView
        private lateinit var tvValueA: TextView
        private lateinit var tvValueB: TextView

        private lateinit var prog1: ProgressBar
        private lateinit var prog2: ProgressBar

        init {
            with(itemView) {
                tvLabel = findViewById(R.id.tvLabel)
                tvValueA = findViewById(R.id.tvValueA)
                tvValueB = findViewById(R.id.tvValueB)
                prog1 = findViewById(R.id.prog1)
                prog2 = findViewById(R.id.prog2)
            }
        }

        fun bind(
            item: Statistic,
            context: Context,
            listener: OnFixtureClick?
        ) {
            // A null value is shown and counted as "0". A non-null value must be an integer,
            // optionally with percent signs, or the toInt calls below throw.
            var value1 = item.home.value ?: "0"
            var value2 = item.away.value ?: "0"
            with(itemView) {
                // Only the home side's type is used as the row label.
                tvLabel.text = item.home.type
                tvValueA.text = value1
                tvValueB.text = value2

                // Both bars share the combined home + away value as their maximum
                val max = value1.replace("%", "").toInt()+value2.replace("%", "").toInt()
                // For example, "60%" and "40%" give a max of 100 with progress 60 and 40, and shot
                // counts 5 and 3 give a max of 8, filling 5/8 and 3/8. When both values are 0, the
                // max is 0 and both bars stay empty.
                prog1.max =  max
                prog1.progress = value1.replace("%", "").toInt()
                prog2.max =  max
                prog2.progress = value2.replace("%", "").toInt()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return VH(inflater, parent);
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.bind(item, context, listener)
    }

    /**
     * With clearOldData true, the default, the list is replaced. With false, the new rows are
     * added after the existing ones. Either way the whole list is redrawn.
     */
    fun updateData(list: ArrayList<Statistic>, clearOldData: Boolean = true) {
        if (clearOldData) this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    interface OnFixtureClick {
        fun onFixtureClick(fixture: Fixture)
        fun onTeamClick(team: Int)
    }

    fun setListener(callback: OnFixtureClick) {
        this.listener = callback
    }
}
