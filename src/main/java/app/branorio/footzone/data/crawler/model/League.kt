package app.branorio.footzone.data.crawler.model

/**
 * Both fields default to empty strings, so no-argument construction works.
 */
class League
/**
 * @param leagueUrl is url that link to the league
 * @param name is the name
 */(var leagueUrl: String = "", var name: String = "")
