package app.branorio.footzone.data.model

/**
 * Holds the fixture's "venue" object; no field of it is read, so Gson skips its keys.
 */
class Venue
