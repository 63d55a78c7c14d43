// Stand-in for the Firebase Firestore SDK (not served here): the database entry point.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String nome) {
        return new CollectionReference(nome);
    }
}
