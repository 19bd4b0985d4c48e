/*
 * Reads and writes Firestore data: it pages active media newest first in batches of twenty, reads
 * all hot leagues and stores a league under its name. Each call suspends until its Firestore task
 * completes.
 */
package app.branorio.footzone.data.firestore

import app.branorio.footzone.data.model.League

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.tasks.await

class FirestoreImpl: FirestoreSource {
    private var firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Passing the last document of the previous page resumes after it; null starts from the newest
     * item.
     */
    override suspend fun getMedias(lastSnapshot: DocumentSnapshot?): QuerySnapshot {
        return if (lastSnapshot != null) {
            firestore.collection("media")
                .whereEqualTo("active", true)
                .orderBy("createTime", Query.Direction.DESCENDING)
                .startAfter(lastSnapshot)
                .limit(20).get().await()
        } else
            firestore.collection("media")
                .whereEqualTo("active", true)
                .orderBy("createTime", Query.Direction.DESCENDING)
                .limit(20).get().await()
    }

    override suspend fun getHotLeagues(): QuerySnapshot {
        return firestore.collection("hot_leagues").get().await()
    }

    override suspend fun uploadHotLeague(league: League) {
        // With the name as document ID, a repeat upload overwrites the earlier one; a null name
        // throws.
        firestore.collection("hot_leagues").document(league.name!!).set(league).await()
    }
}
