package app.branorio.footzone.data.db

/**
 * Named by FootzoneDatabase's @TypeConverters. Every entity column is already a String, Int or
 * Long (lists are stored as Gson JSON by the callers), so there is nothing to convert.
 */
class RoomTypeConverter
