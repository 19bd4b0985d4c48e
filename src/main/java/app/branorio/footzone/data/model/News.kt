/*
 * News article model mapped from Firestore documents, with a title, content, image and comment
 * summary.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * All properties are mutable and defaulted, so Firestore can construct and then fill them.
 */
@IgnoreExtraProperties
class News(
    var content: String? = null,
    var imgUrl: String? = null,
    var createTime: String = "",
    var id: String = "",
    var active: Boolean = false,
    var lastComment: String? = null,
    var totalComment: Int = 0,
    var title: String = ""
)
