/*
 * Stand-in for the Tapstream SDK's Event (com.tapstream.sdk, not served by the registry): a named
 * analytics event.
 */
package com.tapstream.sdk;

public class Event {

    private final String name;
    private final boolean oneTimeOnly;

    public Event(String name, boolean oneTimeOnly) {
        this.name = name;
        this.oneTimeOnly = oneTimeOnly;
    }

    String getName() {
        return name;
    }

    boolean isOneTimeOnly() {
        return oneTimeOnly;
    }
}
