/*
 * Shows a paged chat feed from the view model and posts new comments to it. initView builds the
 * adapter and a scroll listener, onLoadData requests a page starting from the lastSnapshot cursor,
 * and the observers in startObserve fill or extend the list, so chatAdapter must exist before the
 * first response arrives. Scrolling near the end sets isLoading and adds a load-more entry, whose
 * listener calls onLoadData again. The next response clears isLoading. Posting needs a saved
 * username, and if none is stored, a dialog asks for one before the comment is sent.
 */
package app.branorio.footzone.ui.chat

import android.app.AlertDialog
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.footzone.R
import app.branorio.footzone.Utils
import app.branorio.footzone.data.model.Chat
import app.branorio.footzone.ui.base.BaseVMFragment
import com.google.firebase.firestore.DocumentSnapshot

class ChatFragment : BaseVMFragment<ChatViewModel>() {
    lateinit var chatAdapter: ChatAdapter
    /**
     * Paging cursor: while null, the next response is treated as the first page and replaces the
     * list; any other value makes it append.
     */
    var lastSnapshot: DocumentSnapshot? = null
    var isLoadMore = false
    /**
     * Blocks further load-more triggers from the scroll listener; the listener sets it and only a
     * chats response clears it.
     */
    var isLoading: Boolean = false
    var username: String = ""
    /**
     * Each access looks the view up again through requireView, so these getters work only while
     * the fragment has a view and throw otherwise.
     */
    private val btnPost get() = requireView().findViewById<View>(R.id.btnPost)
    private val recycler_view_chats get() = requireView().findViewById<RecyclerView>(R.id.recycler_view_chats)
    private val edtComment get() = requireView().findViewById<EditText>(R.id.edtComment)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat
    }

    override fun initData() {

    }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun onLoadData() {
        // Runs for the first page and again for each load more, always from the current cursor;
        // each call sets the click listener again, replacing the previous one.
        viewModel.getChats(lastSnapshot)
        btnPost.setOnClickListener {
            sendComment()
        }
    }


    override fun initView() {
        chatAdapter = ChatAdapter(requireContext(), arrayListOf())
        recycler_view_chats.adapter = chatAdapter
        recycler_view_chats.layoutManager = LinearLayoutManager(recycler_view_chats.context)
        recycler_view_chats.addItemDecoration(
            DividerItemDecoration(
                recycler_view_chats.context,
                DividerItemDecoration.VERTICAL
            )
        )
        recycler_view_chats.setHasFixedSize(true)
        recycler_view_chats.setItemViewCacheSize(20)
        // When the adapter invokes this listener, isLoadMore stops the loading observer from
        // showing the full-screen indicator, and onLoadData fetches the page after lastSnapshot.
        initScrollListener(object : ChatAdapter.OnLoadMoreClick {
            override fun onLoadmore() {
                isLoadMore = true
                onLoadData()
            }

        })
    }

    override fun startObserve() {
        with(viewModel) {
            exception.observe(viewLifecycleOwner, Observer {
                showLoading(false)
                showError(it)
            })
            chatsResponse.observe(viewLifecycleOwner, Observer {
                isLoaded = true
                isLoading = false
                if (lastSnapshot == null) {
                    chatAdapter.setData(it.chats)
                } else {
                    chatAdapter.updateDataAfterLoadMore(it.chats)
                }
                // Store the cursor from this response so the next getChats call continues after
                // it; an empty page has none, so the last one stays.
                lastSnapshot = it.lastSnapshot ?: lastSnapshot
            })

            // Adds the posted chat to the adapter and clears the input for the next message.
            pushedChatLiveData.observe(viewLifecycleOwner, Observer {
                chatAdapter.update(it)
                edtComment.setText(Editable.Factory.getInstance().newEditable(""))
                edtComment.requestFocus()
            })
            loadingState.observe(viewLifecycleOwner, Observer {
                // States without isProgress show the modal Posting... dialog; the rest drive the
                // page-loading indicator, which stays hidden once isLoadMore has been set.
                if (!it.isProgress) {
                    showProgressDialog(it.resourceState.isLoading(), "Posting...")
                } else {
                    if (!isLoadMore) showLoading(it.resourceState.isLoading())
                }


            })
        }
    }

    private fun initScrollListener(listener: ChatAdapter.OnLoadMoreClick) {
        recycler_view_chats.apply {
            addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)


                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    val manager =
                        layoutManager ?: return
                    if (!isLoading) {
                        // Returns -1 when no row is fully visible, so an empty adapter gives -1 >=
                        // -2 and still triggers.
                        val position = manager.findLastCompletelyVisibleItemPosition()
                        // Fires when the last fully visible row is the second to last or any row
                        // after it, e.g. 20 items gives position 18 or 19; a list that fits the
                        // screen reports a scroll after its layout too. The isLoading flag keeps it
                        // from firing again on every scroll event until a response clears it.
                        if (position >= chatAdapter.itemCount - 2) {
                            // near the bottom of the list
                            loadMore(listener)
                            isLoading = true
                        }
                    }
                }
            })
        }
    }

    private fun loadMore(listener: ChatAdapter.OnLoadMoreClick) {
        // Deferred with post because this runs inside a scroll callback, where RecyclerView
        // rejects structural adapter changes.
        recycler_view_chats.post {
            chatAdapter.addLoadmore(listener)
        }
    }

    private fun showInputName(msg: String) {
        val dialog = AlertDialog.Builder(requireContext()).create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_dialog_input, null)

        val edtName = dialogView.findViewById<View>(R.id.edt_comment) as EditText
        val buttonSubmit = dialogView.findViewById<View>(R.id.buttonSubmit) as Button

        buttonSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                username = edtName.text.toString().trim()
                // An empty name returns without dismissing, so the dialog stays open for another
                // try.
                if (username.isNullOrEmpty())
                    return

                val createdAt =
                        Utils.getCurrentTime("yyyy/MM/dd HH:mm:ss")

                val chat = Chat("1", msg, username, createdAt)
                viewModel.pushComment(chat)
                // Saving the name lets later sendComment calls skip this dialog.
                sharedPrefsManager.saveUsername(username)
                hideKeyboard()
                dialog.dismiss()
            }
        })
        dialog.setView(dialogView)
        dialog.show()
    }

    private fun sendComment() {
        var msg = edtComment.text.toString().trim()

        if (msg.isEmpty())
            return

        // Checked after trimming: for example, " a " becomes "a" of length 1 and is refused with a
        // toast, while an all-blank input has already returned silently.
        if (msg.length < 2) {
            Toast.makeText(requireContext(), "Comment must 2 letters at least!", Toast.LENGTH_SHORT).show()
            return
        }

        username = sharedPrefsManager.getUsername()
        // With no stored name, the dialog collects one and pushes the comment itself; otherwise
        // the comment is pushed at once.
        if (username.isNullOrEmpty()) {
            showInputName(msg)
        } else {
            val createdAt = Utils.getCurrentTime("yyyy/MM/dd HH:mm:ss")
            val chat = Chat("1", msg, username, createdAt)
            viewModel.pushComment(chat)
            hideKeyboard()
        }
    }
}
