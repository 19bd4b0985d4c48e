// Stand-in for Firestore's DocumentReference, DocumentSnapshot, QueryDocumentSnapshot and
// QuerySnapshot (see FirebaseFirestore.kt): objects are stored as their Gson fields and rebuilt by
// Gson; every call answers with a completed Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonObject

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collection: String,
    private val id: String
) {
    /** Replaces the whole document with the object's fields. */
    fun set(data: Any): Task<Void> {
        firestore.write(collection, id, firestore.gson.toJsonTree(data).asJsonObject)
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(firestore.gson, id, firestore.read(collection, id)))

    fun delete(): Task<Void> {
        firestore.write(collection, id, null)
        return Tasks.forResult(null)
    }
}

/** A document as it was read; data is null when no such document exists. */
open class DocumentSnapshot internal constructor(
    private val gson: Gson,
    val id: String,
    internal val data: JsonObject?
) {
    /** The object Gson builds from the fields, or null when the document does not exist. */
    open fun <T : Any> toObject(valueType: Class<T>): T? = data?.let { gson.fromJson(it, valueType) }
}

/** A document of a query result, which always exists. */
class QueryDocumentSnapshot internal constructor(gson: Gson, id: String, data: JsonObject) :
    DocumentSnapshot(gson, id, data) {
    override fun <T : Any> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean
        get() = documents.isEmpty()

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}
