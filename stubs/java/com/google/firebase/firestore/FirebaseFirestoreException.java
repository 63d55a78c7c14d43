// Stand-in for the Firebase Firestore SDK (not served here): the error a listener receives.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
