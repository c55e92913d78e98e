/*
 * Part of the backend stand-in (see StubServer): live sessions, live videos, the live schedule and meeting documents.
 */
package com.privilin.stubserver;

public class LiveApi {

    static void register(StubServer s) {
    }
}
