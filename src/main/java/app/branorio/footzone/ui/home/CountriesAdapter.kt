/*
 * Adapts a mixed list for a RecyclerView, where each Country element becomes a tappable row with a
 * name and flag, and each String element becomes a group header. The view type comes from each
 * element's class and decides both which holder is created and how it is bound. Two lists are
 * kept: countries is what the RecyclerView shows, and tempCountries is the full copy that search
 * filters from. updateData fills both lists, so search only finds rows that arrived through it.
 */
package app.branorio.footzone.ui.home

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.Utils
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.ui.view.SvgSoftwareLayerSetter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.util.Locale

class CountriesAdapter(
    private val context: Context,
    private val countries: ArrayList<Any> = arrayListOf(),
    private val listener: OnCountryItemClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * search rebuilds countries from this list, so any row missing here disappears after the next
     * search.
     */
    var tempCountries = arrayListOf<Any>()

    companion object {
        val GROUP_TYPE = 1
        val ITEM_TYPE = 2
        val ADS_TYPE = 3
    }

    private var mContext: Context = context
    private var screenSize: Point? = Utils.getDeviceScreenSize(context)

    interface OnCountryItemClick {
        fun onCountryClick(country: Country)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every view type other than GROUP_TYPE gets a country row holder.
        return if (viewType == ITEM_TYPE) {
            CountriesVH(inflater, parent)
        } else if (viewType == GROUP_TYPE) {

            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_group_standing,
                parent, false
            )
            GroupViewHolder(view)
        } else {
            CountriesVH(inflater, parent)
        }
    }

    class CountriesVH constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_country, parent, false)) {
        private val layoutItem: LinearLayout? = itemView?.findViewById(R.id.layout_country)
        private val tvCountryName: TextView? = itemView?.findViewById(R.id.tvCountryCode)
        private val imvCountryFlag: ImageView? = itemView?.findViewById(R.id.imv_country_flag)

        fun bind(country: Country, context: Context, listener: OnCountryItemClick?, screenSize: Point) {
            // Both sizes scale with screen width. For example, with x = 1080, each item is (1080 -
            // 70) / 6 = 168 px wide and the flag is 1080 / 10 = 108 px square.
            val layoutParams = LinearLayout.LayoutParams(
                (screenSize.x - 70) / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val flagLayoutParams = LinearLayout.LayoutParams(
                (screenSize.x) / 10,
                (screenSize.x) / 10
            )
            imvCountryFlag?.layoutParams = flagLayoutParams
            layoutItem?.layoutParams = layoutParams
            tvCountryName?.text = country.name
            // The flag is decoded as a PictureDrawable and SvgSoftwareLayerSetter is attached as
            // the request listener. A failed load shows icon_noimage instead.
            Glide.with(context)
                .`as`(PictureDrawable::class.java)
                .transition(DrawableTransitionOptions.withCrossFade())
                .load(country.flag)
                .error(R.drawable.icon_noimage)
                .listener(SvgSoftwareLayerSetter())
                .into(imvCountryFlag!!)

            // The whole row layout takes the tap and passes on the Country that was bound last, so
            // a recycled holder reports its current item.
            layoutItem?.setOnClickListener {
                listener?.onCountryClick(country)
            }
        }
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    /**
     * Appends the new countries to both lists, then redraws the whole list. With clearOldData
     * false both lists keep their rows and grow.
     */
    fun updateData(list: ArrayList<Country>, clearOldData: Boolean = true) {
        if(clearOldData) {
            countries.clear()
            tempCountries.clear()
        }
        countries.addAll(list)
        tempCountries.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty keyword restores every row, headers included. A non-empty keyword keeps only
     * Country rows whose name contains it, ignoring case, so String headers are dropped. For
     * example, "AR" keeps "Argentina".
     */
    fun search(keyword: String?) {
        countries.clear()
        if (keyword!!.isEmpty()) {
            countries.addAll(tempCountries)
            notifyDataSetChanged()
        } else {
            for (i in tempCountries) {
                if (i is Country) {
                    if (i.name?.lowercase(Locale.getDefault())!!.contains(keyword?.lowercase(Locale.getDefault())!!)) {
                        countries.add(i)
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Returns GROUP_TYPE only for String elements and ITEM_TYPE for everything else.
     */
    override fun getItemViewType(position: Int) =
        when (countries[position]) {
            is Country -> ITEM_TYPE
            is String -> GROUP_TYPE
            else -> ITEM_TYPE
        }

    /**
     * The holder casts rely on getItemViewType and onCreateViewHolder mapping each type to the
     * same holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> {
                (holder as CountriesVH).bind(countries[position] as Country, context, listener, screenSize!!)
            }
            GROUP_TYPE -> {
                (holder as GroupViewHolder).tvGroupName!!.text = countries[position] as String
            }
        }
    }

    /**
     * Holds only the header's TextView, which onBindViewHolder fills with the String element.
     */
    inner class GroupViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        var tvGroupName: TextView? = itemView.findViewById(R.id.tvGroupName)
    }

}
