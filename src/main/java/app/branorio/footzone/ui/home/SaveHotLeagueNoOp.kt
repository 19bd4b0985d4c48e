/*
 * An invokable step that does nothing and returns at once.
 */
package app.branorio.footzone.ui.home

internal class SaveHotLeagueNoOp {
    suspend operator fun invoke() {
    }
}
