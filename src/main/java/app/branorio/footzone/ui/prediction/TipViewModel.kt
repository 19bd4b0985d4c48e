/*
 * Loads tip lists and single tip details through the repository and publishes the results, errors
 * and a loading flag as LiveData for the UI to observe. Each fetch starts in a coroutine from
 * launch. It sets LOADING on the main thread, does the repository work, then sets LOADED. LOADED
 * is set whether the result succeeded or failed. tipsLiveData and tipDetailLiveData carry results,
 * and errorMsg carries failures; all four LiveData fields are shared by both fetches.
 */
package app.branorio.footzone.ui.prediction

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.crawler.model.Match
import app.branorio.footzone.data.crawler.model.TipDetail
import app.branorio.footzone.data.db.entity.TipListEntity
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class TipViewModel(private val repository: Repository) : BaseViewModel(){

    /**
     * Holds a mixed list in which each item is either a String or a Match, in the order the source
     * gave them.
     */
    var tipsLiveData = MutableLiveData<ArrayList<Any>>()
    var tipDetailLiveData = MutableLiveData<TipDetail>()
    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()

    fun fetchTipList(url: String, date: String) {

        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {

                // The tab's date is passed to the fetch and stored with the saved tips.
                val response = repository.getTips(url, date)
                // executeResponse gets a success block and a failure block; both post rather than
                // set because they run on the IO dispatcher.
                executeResponse(response, {
                    response?.let {
                        // A String result is raw JSON text and is only parsed, not saved. Any
                        // other non-null result is treated as a ready list, saved under the date
                        // and then posted as is.
                        if (response is String) {
                            val tipList: ArrayList<Any> = arrayListOf()
                            val listType: Type = object :
                                TypeToken<ArrayList<Any?>?>() {}.type
                            val items =
                                Gson().fromJson(response, listType) as ArrayList<Any>       // json-string to Object
                            for (item in items) {
                                // Parsing into Any leaves strings as strings but turns objects
                                // into generic maps. Each map is serialized again and read back so
                                // it becomes a Match.
                                if (item is String)
                                    tipList.add(item)
                                else {
                                    val obj = Gson().fromJson(
                                        Gson().toJson(item),
                                        Match::class.java
                                    )                   //json-object to Object
                                    tipList.add(obj)
                                }
                            }
                            tipsLiveData.postValue(tipList)
                        } else {
                            val tip = TipListEntity(
                                date,
                                Gson().toJson(response)
                            )        //Data class to json
                            repository.saveTips(tip)
                            tipsLiveData.postValue(response as ArrayList<Any>)
                        }
                    } ?: run {
                        errorMsg.postValue("Error occurred")
                    }

                }, {
                    errorMsg.postValue(response.toString())
                })
            }
            // Runs after either branch, so a failed fetch also ends in LOADED.
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }

    fun getTipDetail(url: String) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            // Only the fetch runs on IO; the result is handled in the context launch provides.
            val response = withContext(Dispatchers.IO) {
                repository.getTipFromFixture(url)
            }
            executeResponse(response, {
                response?.let {
                    tipDetailLiveData.postValue(it)
                } ?: run {
                    errorMsg.value = "Error occurred"
                }
            }, {
                errorMsg.value = response.toString()
            })
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
