/*
 * Stand-in for Play services' SmsRetrieverClient (com.google.android.gms:play-services-auth-api-phone):
 * starting the retriever always succeeds.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
