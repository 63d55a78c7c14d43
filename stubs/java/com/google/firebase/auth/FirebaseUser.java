// Stand-in for the Firebase Authentication SDK (not served here): the signed-in user, which is
// always anonymous (no name, no e-mail).
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }
}
