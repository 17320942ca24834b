// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid).
package com.google.firebase.iid;

import java.util.UUID;

/** The token is made on first use and stays the same for the rest of the process. */
public class InstanceIdResult {
    static final InstanceIdResult INSTANCE = new InstanceIdResult();

    private String token;

    public synchronized String getToken() {
        if (token == null) {
            token = "stub-" + UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
