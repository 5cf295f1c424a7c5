/*
 * Stand-in for Fast Android Networking's Priority (not served by the registry). The stand-in sends
 * each request on its own thread, so the priority changes nothing.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
