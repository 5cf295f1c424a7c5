/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging): a
 * push message with its data. Built, as with the library, by
 * new RemoteMessage.Builder(to).setData(map).build(); such a message has no notification part.
 */
package com.google.firebase.messaging;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Messages built here carry data only, so there is no notification part. */
    @Nullable
    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        private Notification() {
        }

        @Nullable
        public Uri getImageUrl() {
            return null;
        }
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(Collections.unmodifiableMap(new HashMap<>(data)));
        }
    }
}
