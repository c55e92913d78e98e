/*
 * Part of the backend stand-in (see StubServer): the actions on a topic (approve, assign, withdraw, notes, links, delete, favourites).
 */
package com.privilin.stubserver;

public class BankActionApi {

    static void register(StubServer s) {
    }
}
