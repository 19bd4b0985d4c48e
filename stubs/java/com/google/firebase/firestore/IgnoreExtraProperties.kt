// Stand-in for Firestore's IgnoreExtraProperties annotation (see FirebaseFirestore.kt). Gson
// already ignores stored fields that a class does not declare, so it only marks the class.
package com.google.firebase.firestore

@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
