/*
 * Shows AlertDialogs with one or two buttons and returns each already on screen, so the caller can
 * dismiss it later; a button runs its callback and the dialog then closes.
 */
package app.branorio.footzone

import android.content.Context

import androidx.appcompat.app.AlertDialog

object MyDialog {
    fun showDialog(context: Context, msg: String, positive: String, onPositive: () -> Unit): AlertDialog {
        return AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .show()
    }

    fun showDialog(
        context: Context, msg: String, negative: String, positive: String,
        onNegative: () -> Unit, onPositive: () -> Unit
    ): AlertDialog {
        // Back and outside taps are ignored, leaving the buttons or dismiss.
        return AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
            .setNegativeButton(negative) { _, _ -> onNegative() }
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .show()
    }
}
