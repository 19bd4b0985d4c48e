package app.branorio.footzone.data.db

import app.branorio.footzone.data.db.entity.CountryEntity
import app.branorio.footzone.data.db.entity.LeagueEntity
import app.branorio.footzone.data.db.entity.RoundsEntity
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.Round

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TransformationData {
    fun convertFromCountryEntity(entity: CountryEntity): Country {
        return entity.run {
            Country(code, name, flag)
        }
    }
    /**
     * The id is the country's place in the saved list, so saving the same list again replaces its
     * rows instead of adding new ones, and the rows keep the list's order.
     */
    fun convertToCountryEntity(obj: Country, id: Long): CountryEntity {
        return obj.run {
            CountryEntity(id, name, code, flag)
        }
    }
    fun convertFromLeagueEntity(entity: LeagueEntity): League {
        return entity.run {
            League(id, name, type, logo, year)
        }
    }
    fun convertToLeagueEntity(obj: League): LeagueEntity {
        return obj.run {
            LeagueEntity(id, name, type, logo, year)
        }
    }
    fun convertToRoundEntity(obj: Round): RoundsEntity {
        return obj.run {
            // totalRounds is kept as Gson JSON in roundsJson. Read it back with convertFromJson
            // using the same element type.
            RoundsEntity(leagueId, currentRound, Gson().toJson(totalRounds), nextTime, season)
        }
    }
    /**
     * Reified T lets the TypeToken keep the full generic type, such as List<String>, which would
     * otherwise be erased before Gson sees it.
     */
    inline fun <reified T> convertFromJson(json:String):T {
        val type = object : TypeToken<T>() {}.type
        return Gson().fromJson<T>(json, type)
    }
}
