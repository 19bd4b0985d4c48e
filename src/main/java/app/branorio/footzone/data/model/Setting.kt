/*
 * Bundles app configuration values such as the season, update and maintenance flags; every
 * parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package app.branorio.footzone.data.model

data class Setting(
    val current_season: String = "",
    val advertising: Boolean = false,
    val version_code: Int = 1,
    val update_content: String = "",
    val notify_message: String = "",
    val api_url: String = "",
    val api_key: String = "",
    val forceUpdate: Boolean = false,
    val maintain: Boolean = false,
    val limit_interstitial_count: Int = 10,
    val tips_url: String = "https://predictz.com/predictions/"
)
