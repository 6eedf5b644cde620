/*
 * Holds one page of entries plus the total page count under meta.pagination; each entry pairs a
 * user with that user's first story, whose first video carries its own user. Every class here is
 * Serializable and every nested class is a non-static inner class, so serializing an inner object
 * also writes its enclosing instance, and creating one needs that instance, as in data.new User().
 * Getters return the public fields unchanged; the only setters are for your_followed,
 * your_collected, be_follow and the story's like count.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

public class OneByOneVideoBean implements Serializable {

    public Meta meta;
    public List<Data> data;

    public class Meta implements Serializable {

        public Pagination pagination;

        public class Pagination implements Serializable {

            /**
             * There is no setter, so an object built without this value keeps the int default 0.
             */
            public int total_pages;

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }

    public class Data implements Serializable {

        public int user_id;
        /**
         * Kept beside first_story as a separate field; nothing here checks that it matches
         * first_story.id.
         */
        public int first_story_id;
        public int your_followed;
        public int your_collected;
        public User user;
        public First_story first_story;

        public int getUser_id() {
            return user_id;
        }

        public int getFirst_story_id() {
            return first_story_id;
        }

        /**
         * One of the four fields in this file that can be written through a method, so it can
         * change after the object is built.
         */
        public void setYour_followed(int your_followed) {
            this.your_followed = your_followed;
        }

        public int getYour_followed() {
            return your_followed;
        }

        public void setYour_collected(int your_collected) {
            this.your_collected = your_collected;
        }

        public int getYour_collected() {
            return your_collected;
        }

        /**
         * Declared inside Data, so the name User inside First_video below also resolves to this
         * class.
         */
        public class User implements Serializable {

            public int id;
            public String nickname;
            public String signature;
            public String avatar;
            public String avatar_private_url;
            public Count count;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }

            public class Count implements Serializable {

                public int like;
                public int go_follow;
                public int be_follow;

                public int getLike() {
                    return like;
                }

                public int getGo_follow() {
                    return go_follow;
                }

                public void setBe_follow(int be_follow) {
                    this.be_follow = be_follow;
                }

                public int getBe_follow() {
                    return be_follow;
                }
            }
        }

        public class First_story implements Serializable {

            public int id;
            public int story_set_id;
            public String explain;
            public Story_count story_count;
            public First_video first_video;

            public int getId() {
                return id;
            }

            public int getStory_set_id() {
                return story_set_id;
            }

            public String getExplain() {
                return explain;
            }

            public class Story_count implements Serializable {

                /**
                 * Independent of Count.like on the user; this one belongs to the story and has its
                 * own setter.
                 */
                public int like;
                public int comment;

                public void setLike(int like) {
                    this.like = like;
                }

                public int getLike() {
                    return like;
                }

                public int getComment() {
                    return comment;
                }
            }

            public class First_video implements Serializable {

                public String video_id;
                public String video_url;
                public String video_cover;
                /**
                 * A separate field from First_story.explain; the two are not linked.
                 */
                public String explain;
                /**
                 * Same Data.User type as Data.user, so a video's user has the same fields,
                 * including count.
                 */
                public User user;

                public String getVideo_id() {
                    return video_id;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getVideo_cover() {
                    return video_cover;
                }

                public String getExplain() {
                    return explain;
                }
            }
        }
    }
}
