/*
 * A single-method callback interface through which one Match is passed.
 */
package app.branorio.footzone

import app.branorio.footzone.data.crawler.model.Match

interface ListViewItemClick {
    fun onItemClick(item: Match)
}
