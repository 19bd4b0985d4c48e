/*
 * Media post model mapped from Firestore documents, holding its comment count, latest comment and
 * optional video thumbnail.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Every parameter has a default, giving the no-argument constructor Firestore mapping needs.
 */
@IgnoreExtraProperties
data class Media(
    var id: String = "",
    val lastComment: String? = null,
    val totalComment: Int = 0,
    val mediaUrl: String? = null,
    val mediaDescription: String? = null,
    val active: Boolean = false,
    val createTime: String = "2020/08/05 12:20",
    val username: String? = null,
    val videoThumbnail: String? = null
)
