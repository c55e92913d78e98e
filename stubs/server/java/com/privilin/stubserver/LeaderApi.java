/*
 * Part of the backend stand-in (see StubServer): leader review, the national news broadcast lists, the rundown and the site's news.
 */
package com.privilin.stubserver;

public class LeaderApi {

    static void register(StubServer s) {
    }
}
