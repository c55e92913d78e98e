/*
 * Part of the backend stand-in (see StubServer): clues (新华社, 400 and emergency feeds).
 */
package com.privilin.stubserver;

public class ClueApi {

    static void register(StubServer s) {
    }
}
