/*
 * Feeds a RecyclerView with chat comments plus an optional trailing "load more" row. The backing
 * list mixes Chat objects and String markers; getItemViewType tells them apart by type, and the
 * create and bind methods pick the matching holder. A caller adds comments with setData, appends
 * the marker row with addLoadmore, and answers a tap on it, delivered through OnLoadMoreClick,
 * with either updateDataAfterLoadMore or loadMoreFail. The flags isNoMore and isLoadMoreFail are
 * shared by the adapter and its inner LoadMoreViewHolder and decide how that last row is drawn.
 */
package app.branorio.footzone.ui.chat

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.data.model.Chat

import java.text.SimpleDateFormat
import java.util.Date

import org.ocpsoft.prettytime.PrettyTime

class ChatAdapter(private val context: Context, private var chats: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chat rows use type 0 and any String element uses type 1.
     */
    private var ITEM_TYPE: Int = 0
    private val LOADMORE_TYPE: Int = 1
    private var loadmoreCallback: ChatAdapter.OnLoadMoreClick? = null
    private var mContext: Context
    var isLoadMoreFail = false
    var isNoMore = false

    init {
        this.mContext = context
    }

    override fun getItemCount(): Int {
        return chats.size
    }

    /**
     * New chats go to index 0, so the load-more row, if present, stays last.
     */
    fun update(chat: Chat) {
        chats.add(0, chat)
        notifyItemInserted(0)
    }

    /**
     * Appends at the end of the list and redraws every row.
     */
    fun setData(comments: List<Chat>) {
        this.chats.addAll(comments)
        notifyDataSetChanged()
    }

    fun addLoadmore(callback: OnLoadMoreClick) {
        loadmoreCallback = callback
        // Once isNoMore is true no marker is added, and the list ends with the last chat.
        if (!isNoMore) {
            // An empty string marks the "load more" row
            chats.add("")
            notifyItemInserted(chats.size - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any String counts as the load-more row, not only the empty marker.
        return if (chats[position] is String) LOADMORE_TYPE else ITEM_TYPE
    }

    fun updateDataAfterLoadMore(list: List<Any>) {
        // A Handler built with no Looper uses the calling thread's looper, so this must be called
        // from a thread that has one; the changes run after the current work on that thread.
        val handle = Handler()
        handle.post {
            // An empty page sets isNoMore and rebinds the last row, which then shows "No more!!".
            if (list.size == 0) {
                isNoMore = true
                notifyItemChanged(chats.size - 1)
            } else {
                // Example: 20 chats plus the marker give size 21, so index 20 is dropped and 10
                // new chats fill 20..29. No new marker is added, so another page needs addLoadmore
                // again.
                val insertIndex = chats.size - 1
                chats.removeAt(insertIndex)
                chats.addAll(list)

                notifyItemRemoved(insertIndex)
                notifyItemRangeInserted(insertIndex, list.size)

            }

        }
    }

    /**
     * Rebinds the last row, taken to be the marker, so it shows "Try again".
     */
    fun loadMoreFail() {
        isLoadMoreFail = true
        notifyItemChanged(chats.size - 1)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder
        // Unknown view types fall back to a chat holder.
        when (viewType) {
            ITEM_TYPE -> {
                holder = ViewHolder(inflater, parent)
            }
            LOADMORE_TYPE -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_load_more,
                    parent,
                    false
                )
                holder = LoadMoreViewHolder(v)
            }
            else -> holder = ViewHolder(inflater, parent)
        }

        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        when (itemType) {
            ITEM_TYPE -> {
                val holder = (holder as ViewHolder)
                val chat = chats[position]
                holder.bind(chat as Chat)
            }
            LOADMORE_TYPE -> {
                (holder as LoadMoreViewHolder).bind(loadmoreCallback)
            }
        }
    }

    interface OnLoadMoreClick {
        fun onLoadmore()
    }

    inner class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvLoadmore: TextView? = view.findViewById(R.id.btnLoadmore)
        var progressLoadmore: ProgressBar? = view.findViewById(R.id.progressLoadmore)
        var layoutLoadmore: ConstraintLayout? = view.findViewById(R.id.layoutLoadmore)

        /**
         * Resets spinner and text visibility on every bind, since recycled holders may still show
         * the spinner from an earlier click.
         */
        fun bind(loadmoreCallback: OnLoadMoreClick?) {
            progressLoadmore?.visibility = View.INVISIBLE
            tvLoadmore?.visibility = View.VISIBLE
            if (isNoMore) {
                tvLoadmore?.visibility = View.VISIBLE
                tvLoadmore?.text = "No more!!"
                layoutLoadmore?.setOnClickListener(null)
                return
            }
            if (isLoadMoreFail) {
                tvLoadmore?.text = "Try again"
            }

            // The spinner shown here stays until a later notify rebinds the row, through
            // updateDataAfterLoadMore or loadMoreFail.
            layoutLoadmore?.setOnClickListener {
                tvLoadmore?.visibility = View.INVISIBLE
                progressLoadmore?.visibility = View.VISIBLE
                isLoadMoreFail = false
                loadmoreCallback?.onLoadmore()
            }
        }
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_comment, parent, false)) {
        private val tvUser: TextView =
            itemView.findViewById(R.id.tvUser)
        private val tvCreateTime: TextView =
            itemView.findViewById(R.id.tvTimeComment)
        private val tvComment: TextView =
            itemView.findViewById(R.id.tvComment)

        fun bind(chat: Chat) {
            this.tvUser.text = chat.username
            // createTime must match this pattern in the default locale and time zone, otherwise
            // parse throws ParseException. PrettyTime then renders the parsed time as text
            // relative to now.
            val isoFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
            val parsedTimeStamp: Date = isoFormat.parse(chat.createTime)
            val p = PrettyTime()
            this.tvCreateTime.text = p.format(parsedTimeStamp)
            this.tvComment.text = chat.comment
        }
    }

}
