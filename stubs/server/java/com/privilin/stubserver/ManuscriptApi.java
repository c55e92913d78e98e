/*
 * Part of the backend stand-in (see StubServer): manuscripts, the story library, review, attachments.
 */
package com.privilin.stubserver;

public class ManuscriptApi {

    static void register(StubServer s) {
    }
}
