// Stand-in for the Firebase Firestore SDK (not served here): a snapshot listener's registration.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
