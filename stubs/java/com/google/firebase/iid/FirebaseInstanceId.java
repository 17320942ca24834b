// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the real one needs an initialised FirebaseApp and Google's token server.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Hands back an already successful task whose result carries this process's token. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(InstanceIdResult.INSTANCE);
    }
}
