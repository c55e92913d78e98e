/*
 * Groups a StoryClass, a Process and a list of Attach items into one serializable object. The
 * setters keep the given references, including the list itself, so changes made to that list
 * elsewhere show up here; unset fields are null.
 */
package com.privilin.broadcastCollect.entry;

import com.privilin.broadcastCollect.attach.Attach;

import java.io.Serializable;
import java.util.List;

public class ProcessStory implements Serializable {
    List<Attach> attach;
    StoryClass story;
    Process process;

    public List<Attach> getAttach() {
        return attach;
    }

    public void setAttach(List<Attach> attach) {
        this.attach = attach;
    }

    public StoryClass getStory() {
        return story;
    }

    public void setStory(StoryClass story) {
        this.story = story;
    }

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }
}
