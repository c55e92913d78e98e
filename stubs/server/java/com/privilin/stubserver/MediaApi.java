/*
 * Part of the backend stand-in (see StubServer): shared files and media.
 */
package com.privilin.stubserver;

public class MediaApi {

    static void register(StubServer s) {
    }
}
