/*
 * Holds last_visit_story_id and last_visit_video_id under data. Check data before calling either
 * getter, since a null data makes the call throw NullPointerException.
 */
package com.obdalor.doupai.entity;

public class MoreFenZhiSaveBean {

    /** null when the series was never visited */
    public Data data;

    public class Data {

        public int last_visit_story_id;
        public int last_visit_video_id;

        public int getLast_visit_story_id() {
            return last_visit_story_id;
        }

        public int getLast_visit_video_id() {
            return last_visit_video_id;
        }
    }
}
