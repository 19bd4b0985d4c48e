/*
 * Declares suspend Firestore operations for media paging and hot leagues; uploadHotLeague defaults
 * to doing nothing, so implementers may leave it out.
 */
package app.branorio.footzone.data.firestore

import app.branorio.footzone.data.model.League

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

interface FirestoreSource {
    suspend fun getMedias(lastSnapshot: DocumentSnapshot?): QuerySnapshot

    suspend fun getHotLeagues(): QuerySnapshot

    suspend fun uploadHotLeague(league: League) {}
}
