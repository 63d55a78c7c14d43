// Stand-in for the Firebase Firestore SDK (not served here): a collection path.
package com.google.firebase.firestore;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        if (id == null || id.isEmpty() || id.contains("/"))
            throw new IllegalArgumentException("Invalid document id: " + id);
        return new DocumentReference(path + "/" + id);
    }
}
