package com.privilin.broadcastCollect.entry;

import java.io.Serializable;
import java.util.List;

/**
 * One page of manuscripts waiting for review, with the total count over all pages.
 */
public class TrialManuscriptList implements Serializable {
    int totalCount;
    List<TrialManuscript> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<TrialManuscript> getData() {
        return data;
    }

    public void setData(List<TrialManuscript> data) {
        this.data = data;
    }
}
