// Stand-in for Firestore's Query and CollectionReference (see FirebaseFirestore.kt): equality
// filters, ordering on stored strings and numbers, startAfter a snapshot and limit, computed over
// the documents in memory; get() answers with a completed Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonElement

import java.util.UUID

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, JsonElement>> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val after: DocumentSnapshot? = null,
    private val max: Long? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, path, filters + (field to firestore.gson.toJsonTree(value)), orders, after, max)

    fun orderBy(field: String, direction: Direction): Query =
        Query(firestore, path, filters, orders + (field to direction), after, max)

    fun startAfter(snapshot: DocumentSnapshot): Query = Query(firestore, path, filters, orders, snapshot, max)

    fun limit(limit: Long): Query = Query(firestore, path, filters, orders, after, limit)

    fun get(): Task<QuerySnapshot> {
        // As in Firestore, a document without an ordered field is left out.
        var docs = firestore.documents(path)
            .filter { (_, data) -> filters.all { (field, value) -> data.get(field) == value } }
            .filter { (_, data) -> orders.all { data.has(it.first) } }
            .map { (id, data) -> QueryDocumentSnapshot(firestore.gson, id, data) }
            .sortedWith { a, b -> compare(a, b) }
        after?.let { last -> docs = docs.filter { compare(it, last) > 0 } }
        max?.let { docs = docs.take(it.toInt()) }
        return Tasks.forResult(QuerySnapshot(docs))
    }

    /** The order of the query: each ordered field in turn, then the document id. */
    private fun compare(a: DocumentSnapshot, b: DocumentSnapshot): Int {
        for ((field, direction) in orders) {
            val c = compareFields(a.data?.get(field), b.data?.get(field))
            if (c != 0) return if (direction == Direction.DESCENDING) -c else c
        }
        val c = a.id.compareTo(b.id)
        return if (orders.lastOrNull()?.second == Direction.DESCENDING) -c else c
    }

    // Nulls, then booleans, numbers, strings, and anything else by its JSON text.
    private fun rank(e: JsonElement?): Int = when {
        e == null || e.isJsonNull -> 0
        !e.isJsonPrimitive -> 4
        e.asJsonPrimitive.isBoolean -> 1
        e.asJsonPrimitive.isNumber -> 2
        else -> 3
    }

    private fun compareFields(a: JsonElement?, b: JsonElement?): Int {
        val r = rank(a).compareTo(rank(b))
        if (r != 0) return r
        return when (rank(a)) {
            0 -> 0
            1 -> a!!.asBoolean.compareTo(b!!.asBoolean)
            2 -> a!!.asBigDecimal.compareTo(b!!.asBigDecimal)
            3 -> a!!.asString.compareTo(b!!.asString)
            else -> a.toString().compareTo(b.toString())
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    /** A new document with a generated id. */
    fun document(): DocumentReference =
        DocumentReference(firestore, path, UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, path, documentPath)
}
