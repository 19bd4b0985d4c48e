package app.branorio.footzone.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The inline loading indicator of the error and loading blocks.
 */
class CustomProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
