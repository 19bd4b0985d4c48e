/*
 * Both fields are nullable and default to null, so callers must null-check results and events.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Event

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class EventsResponse(
        @SerializedName("results") var results: Int?=null,
        @SerializedName("response") var events: ArrayList<Event>?=null
)
