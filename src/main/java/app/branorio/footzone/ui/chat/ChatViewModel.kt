/*
 * Reads and writes chat comments in the Firestore collection "media_comments" and hands the
 * results to the UI through LiveData. pushComment writes one comment and then posts that same
 * object to pushedChatLiveData. getChats reads pages of 10 comments, newest first, and posts each
 * page together with a snapshot of its last document. The caller passes that snapshot back to
 * getChats to fetch the next page. Both methods set loadingState to LOADING on the main thread
 * before the Firestore work and to LOADED after it.
 */
package app.branorio.footzone.ui.chat

import androidx.lifecycle.MutableLiveData

import app.branorio.footzone.data.dto.ChatsResponse
import app.branorio.footzone.data.model.Chat
import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.Resource
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QueryDocumentSnapshot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import timber.log.Timber

import vn.com.woori.smart.extensions.executeResponse

class ChatViewModel(private val repository: Repository) : BaseViewModel() {
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val loadingState: MutableLiveData<DataState> = MutableLiveData()
    /**
     * One Firestore instance is shared by both methods, so writes and reads go to the same
     * collection.
     */
    private var firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    var chatsResponse: MutableLiveData<ChatsResponse> = MutableLiveData()
    var pushedChatLiveData: MutableLiveData<Chat> = MutableLiveData()

    fun pushComment(comment: Chat) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = DataState(Resource.LOADING, false)
            }
            withContext(Dispatchers.IO) {
                firestore.collection("media_comments")
                        .document()
                        .set(comment)
                        .await()
            }
            // This is the object that was passed in, so its id is not filled in, unlike the chats
            // built in getChats.
            pushedChatLiveData.postValue(comment)
            withContext(Dispatchers.Main) {
                loadingState.value = DataState(Resource.LOADED, false)
            }
        }
    }

    /**
     * @param lastSnapshot = null if is first call, !null if is loading more
     */
    fun getChats(lastSnapshot: DocumentSnapshot?) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = DataState(Resource.LOADING, true)
            }
            withContext(Dispatchers.IO) {
                // For example, a first call with null returns the 10 newest comments; passing that
                // page's last snapshot then returns comments 11 to 20.
                val call =
                        if (lastSnapshot == null) {
                            firestore.collection("media_comments")
                                    .orderBy("createTime", Query.Direction.DESCENDING)
                                    .limit(10)
                                    .get()
                        } else {
                            firestore.collection("media_comments")
                                    .orderBy("createTime", Query.Direction.DESCENDING)
                                    .startAfter(lastSnapshot)
                                    .limit(10)
                                    .get()
                        }
                val result = call.await()
                executeResponse(result, {
                    // response success
                    val listChat = ArrayList<Chat>()
                    // This stays null for an empty page, so feeding it back as lastSnapshot would
                    // start again at the newest page.
                    var newLastSnap: QueryDocumentSnapshot? = null
                    if (result.isEmpty.not()) {
                        newLastSnap = result.last()
                        result.forEach { document ->
                            try {
                                // A document that cannot be mapped to Chat is logged and skipped,
                                // so a page can hold fewer than 10 chats while newLastSnap still
                                // moves past that document.
                                val chat = document.toObject(Chat::class.java)
                                chat.id = document.id
                                listChat.add(chat)
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }
                        }
                    }
                    // Posted even when the list is empty.
                    chatsResponse.postValue(ChatsResponse(listChat, newLastSnap))
                }, {
                    // on Error
                    exception.postValue(result.toString())
                })
            }

            withContext(Dispatchers.Main) {
                loadingState.value = DataState(Resource.LOADED, true)
            }
        }
    }
}
