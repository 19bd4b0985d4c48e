/*
 * Drives ChatFragment against the Firestore collection media_comments. Helpers seed comments with
 * known names and times, open the fragment in a bare activity, bind list rows by hand and scroll
 * to the load-more row. The tests cover paging, a page that arrives after the user scrolls up, the
 * name dialog on the first post, and the rules for blank and one-letter comments. Every comment
 * the tests write uses a name in testNames, and tearDown deletes those comments after each test.
 */
package app.branorio.footzone.ui.chat

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.data.model.Chat
import app.branorio.footzone.waitUntil

import com.google.firebase.firestore.FirebaseFirestore

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private val comments = FirebaseFirestore.getInstance().collection("media_comments")
    /**
     * newbie plus u0 to u24 covers every name the tests post, up to the 25 comments of the largest
     * seeding.
     */
    private val testNames = listOf("newbie") + (0 until 25).map { "u$it" }

    @After
    fun tearDown() {
        // Only documents whose username is in testNames are deleted, so other comments in the
        // collection stay.
        comments.get().result.filter { it.toObject(Chat::class.java).username in testNames }
            .forEach { comments.document(it.id).delete() }
        stopKoin()
    }

    /**
     * Fails the test when the condition still fails after waitUntil's ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(waitUntil(condition))

    private fun openChat(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatFragment()
        // commitNow makes the fragment's view exist before requireView is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun list(view: View) = view.findViewById<RecyclerView>(R.id.recycler_view_chats)

    /** Name, comment and time that the list shows at a position. */
    private fun row(view: View, position: Int): List<String> {
        val adapter = list(view).adapter!!
        // A separate holder is built and bound, so positions that are not laid out can be read as
        // well.
        val holder = adapter.createViewHolder(list(view), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return listOf(R.id.tvUser, R.id.tvComment, R.id.tvTimeComment).map { holder.itemView.findViewById<TextView>(it).text.toString() }
    }

    // Scrolls down as a user does, until the load-more row shows, and taps it.
    private fun loadMore(view: View) {
        // Each try scrolls 20 pixels further and then looks for the load-more row among the
        // laid-out children.
        waitFor {
            list(view).scrollBy(0, 20)
            list(view).findViewById<View>(R.id.layoutLoadmore)?.isShown == true
        }
        list(view).findViewById<View>(R.id.layoutLoadmore).performClick()
    }

    /** Comments u0 (an hour ago), u1 (two hours ago) and so on. */
    private fun addComments(count: Int) {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        for (i in 0 until count) {
            // Comment i is (i + 1) hours old in local time; for example, i = 11 is twelve hours
            // before now.
            val time = format.format(Date(System.currentTimeMillis() - (i + 1) * 3_600_000L))
            // Fixed ids test-chat-0, test-chat-1 and so on mean that seeding again overwrites the
            // same documents.
            comments.document("test-chat-$i").set(Chat("", "comment $i", "u$i", time))
        }
    }

    /** The names on the list's rows as laid out now. */
    private fun shownNames(view: View) = (0 until list(view).childCount)
        .mapNotNull { list(view).getChildAt(it).findViewById<TextView>(R.id.tvUser)?.text?.toString() }

    private fun stored(name: String) = comments.get().result.map { it.toObject(Chat::class.java) }.filter { it.username == name }

    // On the start command's screen the first ten fit: the load-more row follows them with no scroll.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newestTenFirstThenNextPagesAfterTheLastUntilNoneLeft() {
        // With twelve comments, the first page holds the ten newest plus the load-more row, hence
        // 11 items.
        addComments(12)
        val chat = openChat()
        waitFor { list(chat).adapter!!.itemCount == 11 }
        assertEquals(listOf("u0", "comment 0", "1 hour ago"), row(chat, 0))
        assertEquals((0 until 10).map { "u$it" }, (0 until 10).map { row(chat, it)[0] })

        loadMore(chat)
        waitFor { list(chat).adapter!!.itemCount >= 12 }
        assertEquals(listOf("u10", "u11"), (10 until 12).map { row(chat, it)[0] })

        loadMore(chat)
        // The third tap finds nothing older: the button's text changes, and its row stays, giving
        // 13 items.
        waitFor { list(chat).findViewById<TextView>(R.id.btnLoadmore).text == "No more!!" }
        assertEquals(13, list(chat).adapter!!.itemCount)

        // The end stays the end: a tap on "No more!!" loads nothing, least of all the first page again.
        list(chat).findViewById<View>(R.id.layoutLoadmore).performClick()
        // waitUntil returning false means the count stayed 13 for the whole ten seconds.
        assertFalse(waitUntil { list(chat).adapter!!.itemCount != 13 })
        assertEquals((0 until 12).map { "u$it" }, (0 until 12).map { row(chat, it)[0] })
    }

    // The user scrolls back up while a page loads: when it comes, all its rows show at the bottom.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pageThatComesAfterScrollingUpShowsAllItsRows() {
        // 25 comments make three pages of 10, 10 and 5.
        addComments(25)
        val chat = openChat()
        waitFor { list(chat).adapter!!.itemCount == 11 }
        loadMore(chat)
        waitFor { list(chat).adapter!!.itemCount == 20 }
        loadMore(chat)
        // Scrolling far up before the third page arrives leaves the list away from its bottom when
        // the new rows are inserted.
        list(chat).scrollBy(0, -3000)
        waitFor { list(chat).adapter!!.itemCount >= 25 }
        // Scrolls down until the list can go no further; the last ten names laid out must then be
        // u15 to u24, with none missing.
        waitFor { list(chat).scrollBy(0, 100); !list(chat).canScrollVertically(1) }
        assertEquals((15 until 25).map { "u$it" }, shownNames(chat).takeLast(10))
    }

    @Test
    fun firstPostAsksForNameThenLaterPostsUseTheSavedOne() {
        val chat = openChat()
        val box = chat.findViewById<EditText>(R.id.edtComment)
        box.setText("Hi there")
        chat.findViewById<View>(R.id.btnPost).performClick()
        // With no saved name, the first post opens the name dialog instead of storing the comment.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Submitting an empty name keeps the dialog open and stores nothing.
        dialog.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<Chat>(), stored("newbie"))

        dialog.findViewById<EditText>(R.id.edt_comment).setText("newbie")
        dialog.findViewById<View>(R.id.buttonSubmit).performClick()
        // The box clears only after the post goes through.
        waitFor { box.text.isEmpty() }
        assertTrue(!dialog.isShowing)
        assertEquals("newbie", KoinContextHandler.get().get<SharedPrefsManager>().getUsername())
        assertEquals(listOf("Hi there"), stored("newbie").map { it.comment })
        assertEquals(listOf("newbie", "Hi there", "moments ago"), row(chat, 0))

        box.setText("Again here")
        chat.findViewById<View>(R.id.btnPost).performClick()
        waitFor { box.text.isEmpty() }
        // The latest dialog is still the first one, so the second post asked for no name.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(setOf("Hi there", "Again here"), stored("newbie").map { it.comment }.toSet())

        // A fresh open reads both posts back from the store, newest first (both in the same second).
        val again = openChat()
        // The second fragment reads from the store. Both posts carry the same second, so their
        // order is not fixed and the rows are compared as a set.
        waitFor { list(again).adapter!!.itemCount >= 2 }
        assertEquals(setOf(listOf("newbie", "Hi there"), listOf("newbie", "Again here")),
            setOf(row(again, 0).take(2), row(again, 1).take(2)))
    }

    @Test
    fun blankCommentIsIgnoredAndOneLetterGetsTheToast() {
        val chat = openChat()
        val box = chat.findViewById<EditText>(R.id.edtComment)
        // Counted first, so the test can show that neither post added a document.
        val before = comments.get().result.count()
        box.setText("   ")
        chat.findViewById<View>(R.id.btnPost).performClick()
        // A blank comment is ignored without a toast.
        assertNull(ShadowToast.getLatestToast())

        box.setText("x")
        chat.findViewById<View>(R.id.btnPost).performClick()
        assertEquals("Comment must 2 letters at least!", ShadowToast.getTextOfLatestToast())

        // No name dialog opened either, and the one-letter text stays in the box.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(before, comments.get().result.count())
        assertEquals("x", box.text.toString())
    }
}
