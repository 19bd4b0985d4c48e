package app.branorio.footzone

object Const {
    /**
     * Sent as the API key header on every football API call; filled from the settings at start.
     */
    var API_KEY: String = ""
}
