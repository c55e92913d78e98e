/*
 * Part of the backend stand-in (see StubServer): the task queues (writing, review, assigning).
 */
package com.privilin.stubserver;

public class TaskApi {

    static void register(StubServer s) {
    }
}
