/*
 * Public-field holder for the ids of one filter choice (channel, department, project class, column
 * and album), plus an albumHide flag.
 */
package com.privilin.broadcastCollect.entry;

public class MyFilterBean {
        public String channelID;
        public String departmnetID;
        public String albumID;
        public String projectClassID;
        public String columnallID;
        public boolean albumHide;
        /**
         * Parameters come in a different order from the fields: projectClassID and columnallID
         * precede albumID. albumHide is not set here and stays false.
         */
        public MyFilterBean(String channelID, String departmnetID,
                            String projectClassID, String columnallID, String albumID) {
            this.channelID = channelID;
            this.departmnetID = departmnetID;
            this.projectClassID = projectClassID;
            this.columnallID = columnallID;
            this.albumID = albumID;
        }
    }
