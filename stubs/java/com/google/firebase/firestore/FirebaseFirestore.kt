// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), which no registry serves:
// the calls the app makes, over documents kept in memory as Gson trees. Seeded, when first created,
// from the JSON file named by the system property footzone.firestore.seed:
// {"<collection>": {"<documentId>": {...fields...}}}.
package com.google.firebase.firestore

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.io.File

class FirebaseFirestore private constructor() {
    internal val gson = Gson()
    private val collections = HashMap<String, MutableMap<String, JsonObject>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /** Copies of the documents of one collection, by document id. */
    internal fun documents(collection: String): Map<String, JsonObject> = synchronized(collections) {
        collections[collection].orEmpty().mapValues { it.value.deepCopy() }
    }

    internal fun read(collection: String, id: String): JsonObject? = synchronized(collections) {
        collections[collection]?.get(id)?.deepCopy()
    }

    internal fun write(collection: String, id: String, data: JsonObject?) = synchronized(collections) {
        if (data == null) collections[collection]?.remove(id)
        else collections.getOrPut(collection) { HashMap() }[id] = data
    }

    private fun seed(file: File) {
        val root = JsonParser.parseString(file.readText()).asJsonObject
        for ((collection, docs) in root.entrySet()) {
            for ((id, data) in docs.asJsonObject.entrySet()) write(collection, id, data.asJsonObject)
        }
    }

    companion object {
        private const val SEED_PROPERTY = "footzone.firestore.seed"
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also { firestore ->
            System.getProperty(SEED_PROPERTY)?.let { firestore.seed(File(it)) }
            instance = firestore
        }
    }
}
