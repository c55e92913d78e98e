/*
 * Serializable holder of a node's id and display name. The plain accessors do no checks, so either
 * field stays null until it is set.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * A process node a manuscript can be returned to.
 */
public class Node implements Serializable {

    private String nodeId;
    private String nodeName;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
