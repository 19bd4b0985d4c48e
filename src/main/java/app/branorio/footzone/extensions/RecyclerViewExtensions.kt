/*
 * Sets a RecyclerView's adapter and its fixed-size flag in one call, with the flag defaulting to
 * false.
 */
package app.branorio.footzone.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setAdapterWithFixedSize(adapter: RecyclerView.Adapter<*>, hasFixedSize: Boolean = false) {
    this.adapter = adapter
    this.setHasFixedSize(hasFixedSize)
}
