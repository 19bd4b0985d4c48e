/*
 * Pairs a list of Chat with lastSnapshot, a nullable Firestore DocumentSnapshot.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Chat

import com.google.firebase.firestore.DocumentSnapshot

class ChatsResponse(
        val chats: List<Chat>,
        val lastSnapshot: DocumentSnapshot?)
