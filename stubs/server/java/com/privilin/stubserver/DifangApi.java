/*
 * Part of the backend stand-in (see StubServer): local stations' topics, persons and topic tasks.
 */
package com.privilin.stubserver;

public class DifangApi {

    static void register(StubServer s) {
    }
}
