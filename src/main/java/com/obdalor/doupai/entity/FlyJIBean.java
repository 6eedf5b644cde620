/*
 * Lists entries pairing a story_id with the story's title; Data has no getter for story, so read
 * data.story directly.
 */
package com.obdalor.doupai.entity;

import java.util.List;

public class FlyJIBean {

    public List<Data> data;

    public class Data {

        public int story_id;
        public Story story;

        public int getStory_id() {
            return story_id;
        }

        public class Story {

            public String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
