/*
 * Part of the backend stand-in (see StubServer): messages, contacts and push.
 */
package com.privilin.stubserver;

public class MessageApi {

    static void register(StubServer s) {
    }
}
