// Stand-in for the Firebase Authentication SDK (not served here): anonymous sign-in that
// completes at once, on this machine, with an anonymous user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        if (currentUser == null)
            currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }
}
