/*
 * Shows a modal progress dialog built in code: a LinearLayout, horizontal by default, holding a
 * spinner and the message, padded by 16dp.
 */
package app.branorio.footzone

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A modal spinner with a message; show replaces any dialog this instance still holds.
 */
class CustomProgressbar {
    private var dialog: Dialog? = null

    fun show(context: Context, msg: String) {
        hide()
        val padding = Utils.dpToPx(context, 16)
        val content = LinearLayout(context).apply {
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = msg; setPadding(padding, 0, 0, 0) })
        }
        dialog = Dialog(context).apply {
            setContentView(content)
            // Back presses and outside taps cannot close it, so hide must be called.
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        // Clearing the field makes a second hide a no-op.
        dialog = null
    }
}
