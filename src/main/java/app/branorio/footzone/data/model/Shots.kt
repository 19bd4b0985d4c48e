package app.branorio.footzone.data.model

/**
 * Holds a player's "shots" counts; no field of it is read, so Gson skips its keys.
 */
class Shots
