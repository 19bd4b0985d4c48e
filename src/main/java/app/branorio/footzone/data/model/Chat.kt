/*
 * Plain chat message holder whose fields all default to an empty string. Only id is mutable.
 */
package app.branorio.footzone.data.model

class Chat(
    var id:String = "",
    val comment:String = "",
    val username:String = "",
    val createTime:String = ""

    )
