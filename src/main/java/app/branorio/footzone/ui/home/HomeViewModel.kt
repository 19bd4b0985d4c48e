/*
 * Holds the home screen's state as LiveData fields and fills them from the repository inside
 * coroutines started with launch. getCountries does its own work: it sets a loading state on the
 * main thread, then on IO either orders a network answer with featured countries first and stores
 * each one, or converts stored entities back to models. The other public methods hand their work
 * to loader objects or task functions, passing this view model to the loaders.
 */
package app.branorio.footzone.ui.home

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.db.entity.CountryEntity
import app.branorio.footzone.data.dto.CountriesResponse
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class HomeViewModel(val repos: Repository) : BaseViewModel() {

    /**
     * Written from background threads with postValue: it gets "No data" for an empty answer, or
     * the result's text on the failure path.
     */
    val errorMsg = MutableLiveData<String>()
    val hotLeaguesLoadingState = MutableLiveData<LoadingState>()
    val allCountriesLoadingState = MutableLiveData<LoadingState>()
    /**
     * Unlike the other loading fields, this one holds a DataState.
     */
    val leaguesByCountryLoadingState = MutableLiveData<DataState>()

    val countriesLiveData = MutableLiveData<ArrayList<Country>>()
    val hotLeaguesLiveData = MutableLiveData<ArrayList<League>>()
    val leaguesByCountry = MutableLiveData<ArrayList<League>>()

    val followOrUnfollowLoadingState = MutableLiveData<LoadingState>()
    val saveOrRemoveHotLeagueSuccess = MutableLiveData<Int>()


    fun getCountries() {
        launch {
            // Assigning value directly needs the main thread, so this step switches to Main; the
            // IO block below uses postValue instead.
            withContext(Dispatchers.Main) { allCountriesLoadingState.value = LoadingState.LOADING }
            withContext(Dispatchers.IO) {
                val result = repos.getCountries()
                // The first lambda handles the data and the second posts the result's text as an
                // error.
                executeResponse(result, {
                    // Any result that is not a CountriesResponse is cast to a list of stored
                    // CountryEntity rows.
                    when (result) {
                        is CountriesResponse -> {
                            // This returns from the lambda only, so no list is posted here, but
                            // LOADED is still set once the IO block ends.
                            if (result.results == 0) {
                                errorMsg.postValue("No data")
                                return@executeResponse
                            }
                            val countries: List<Country> = result.countries
                            val list = ArrayList<Country>()
                            if (countries.isNotEmpty()) {
                                // Featured countries are placed at the top of the list
                                val featured = arrayOfNulls<Country>(8)
                                for (country in countries) {
                                    // Each featured country takes its own slot, whatever the
                                    // order of the answer; the slots go before the rest.
                                    if (country.name.equals("World")) featured[0] = country
                                    else if (country.name.equals("England")) featured[1] = country
                                    else if (country.name.equals("Germany")) featured[2] = country
                                    else if (country.name.equals("Spain")) featured[3] = country
                                    else if (country.name.equals("France")) featured[4] = country
                                    else if (country.name.equals("Italy")) featured[5] = country
                                    else if (country.name.equals("Portugal")) featured[6] = country
                                    else if (country.name.equals("USA")) featured[7] = country
                                    else list.add(country)
                                }
                                // filterNotNull drops slots whose country was absent, so an answer
                                // of Spain, Brazil, World becomes World, Spain, Brazil. If a
                                // featured name appears twice, the later entry overwrites the slot
                                // and the earlier one is lost.
                                list.addAll(0, featured.filterNotNull())

                                // Each country is stored one call at a time, keyed by its place in
                                // the display order built above.
                                for ((index, item) in list.withIndex()) {
                                    // The key is one-based, so World at index 0 is saved with 1L
                                    // and the next country with 2L.
                                    val data = TransformationData.convertToCountryEntity(item, index + 1L)
                                    repos.saveCountry(data)
                                }
                            }
                            // An empty country list is still posted, and nothing is saved for it.
                            countriesLiveData.postValue(list)
                        }
                        else -> {
                            val list = ArrayList<Country>()
                            for (item in (result as List<CountryEntity>)) {
                                // Stored rows are converted in the order the repository returned
                                // them.
                                val data = TransformationData.convertFromCountryEntity(item)
                                list.add(data)
                            }
                            countriesLiveData.postValue(list)
                        }
                    }
                },
                    {
                        errorMsg.postValue(result.toString()) })
            }
            // Runs once the IO block returns, whichever lambda ran.
            withContext(Dispatchers.Main) { allCountriesLoadingState.value = LoadingState.LOADED }
        }
    }


    fun getHotLeagues() {
        launch {
            HotLeaguesLoader(this@HomeViewModel).load()
        }
    }

    fun getLeaguesFromCountry(countryCode: String, current: Boolean) {
        launch {
            // The loader is called as a function, so its class defines an invoke operator.
            LeaguesFromCountryLoader(this@HomeViewModel, countryCode, current)()
        }
    }

    fun saveHotLeague(league: League) {
        launch {
            // Unlike the neighbouring methods, this one calls a task function instead of building
            // a loader.
            saveHotLeagueTask(league)
        }
    }

    fun removeHotLeague(league: League) {
        launch {
            RemoveHotLeagueLoader(this@HomeViewModel, league)()
        }
    }

    fun uploadHotLeague() {
        launch {
            uploadHotLeagueTask()
        }
    }
}
