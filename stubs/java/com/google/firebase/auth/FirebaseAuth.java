package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.StubData;

/**
 * Stand-in for the Firebase Auth sign-in service: e-mail and password are checked against the
 * "accounts" object of the stand-ins' data file (see StubData). No network is used.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null until a sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A completed task: successful only when the data file maps email to password. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        try {
            if (password.equals(StubData.section("accounts").optString(email, null))) {
                currentUser = new FirebaseUser(email);
                return Tasks.forResult(new AuthResult() { });
            }
            return Tasks.forException(new FirebaseException("The e-mail or the password is wrong."));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseException("The accounts cannot be read.", e));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
