package app.branorio.footzone.data.model

/**
 * Holds a team's "statistics" object; no field of it is read, so Gson skips its keys.
 */
class TeamStatistic
