/*
 * Pairs a Resource with a flag telling whether work is still in progress.
 */
package app.branorio.footzone.data.model

class DataState(
    val resourceState: Resource,
    val isProgress:Boolean
)
