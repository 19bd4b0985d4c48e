/*
 * Loads the match events for one fixture and publishes them through LiveData. getEvent runs inside
 * the base class's launch. It sets LOADING on the main thread, then calls the repository on IO. It
 * turns either an EventsResponse or a JSON string into the event list, and then sets LOADED.
 * Failures go to the inherited exception LiveData.
 */
package app.branorio.footzone.ui.game.event

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.entity.EventFixtureEntity
import app.branorio.footzone.data.dto.EventsResponse
import app.branorio.footzone.data.model.Event
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class EventViewModel(private val repository: Repository) : BaseViewModel() {

    val errorMsg= MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()

    val eventsLiveData = MutableLiveData<ArrayList<Event>?>()

    fun getEvent(fixtureId: Int){
        launch {
            withContext(Dispatchers.Main){
                // setValue is only allowed on the main thread, which is why the IO block below
                // uses postValue instead.
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO){
                val result = repository.getEvents(fixtureId)
                result.executeResponse({
                    if (result is EventsResponse){
                        val events = result.events

                        // The status comes from the shared DataHelper.selectedFixture, so a null
                        // anywhere in that chain skips caching.
                        val fixtureStatus = DataHelper.selectedFixture?.fixture?.status?.short

                        // Finished fixtures have final events, so cache them locally
                        if(!events.isNullOrEmpty() && fixtureStatus == "FT")
                        {
                            var entity = EventFixtureEntity(fixtureId, Gson().toJson(result))
                            repository.saveFixtureEvents(entity)
                        }


                        eventsLiveData.postValue(events)

                    }

                    // A String result is parsed as EventsResponse JSON, the same form Gson writes
                    // into EventFixtureEntity above.
                    if (result is String){
                        val listType = object : TypeToken<EventsResponse>(){}.type
                        val data : EventsResponse = Gson().fromJson(result, listType)
                        eventsLiveData.postValue(data.events)
                    }
                }, {
                    exception.postValue(result.toString())
                })
            }
            // This runs once the IO block returns, after either executeResponse lambda.
            withContext(Dispatchers.Main){
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
