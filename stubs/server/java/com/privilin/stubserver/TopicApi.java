/*
 * Part of the backend stand-in (see StubServer): topics and the topic bank's lists, filters and sort.
 */
package com.privilin.stubserver;

public class TopicApi {

    static void register(StubServer s) {
    }
}
