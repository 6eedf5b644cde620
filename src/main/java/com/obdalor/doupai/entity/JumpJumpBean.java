/*
 * Holds one video record under data, with nested Story, User, Video_jump and Video_back objects.
 * Every nested class is non-static, so each instance needs an enclosing one. Two distinct types
 * share the name Video_back: one nested in Video_jump and one directly in Data. They have
 * identical fields but cannot be used in place of each other. Setters and getters only write and
 * read the public fields, and the int ids are stored apart from the nested objects and never
 * synced with them.
 */
package com.obdalor.doupai.entity;

public class JumpJumpBean {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {

        /**
         * story, user, video_jump and video_back are reachable only through their public fields;
         * none has a getter or setter.
         */
        public Story story;
        public String video_cover;
        public int video_url_done;
        /**
         * video_back_id and the video_back object are set separately, as are video_jump_id and
         * video_jump; one never updates the other.
         */
        public int video_back_id;
        public int id;
        public int story_user_id;
        /**
         * A plain int with no range check; reads as 0 when unset.
         */
        public int outcome_type;
        public String explain;
        /**
         * Stored apart from video_jump.title; nothing here keeps the two strings in step.
         */
        public String video_jump_title;
        public int type;
        public String video_id;
        public int price;
        public String video_url;
        public int video_pid;
        public int status;
        public String deleted_at;
        public String updated_at;
        /**
         * Typed as Data.Video_jump, whose own video_back field uses the Video_back nested inside
         * Video_jump, not Data.Video_back.
         */
        public Video_jump video_jump;
        /**
         * An int, not a boolean; reads as 0 when unset.
         */
        public int show;
        public int story_set_id;
        public String created_at;
        public int story_id;
        public String title;
        public User user;
        public int video_jump_id;
        public int examine;
        /**
         * Typed as Data.Video_back, declared below, which is a different class from
         * Video_jump.Video_back even though the fields match.
         */
        public Video_back video_back;

        public int getOutcome_type() {
            return outcome_type;
        }

        public void setOutcome_type(int outcome_type) {
            this.outcome_type = outcome_type;
        }


        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_url_done(int video_url_done) {
            this.video_url_done = video_url_done;
        }

        public int getVideo_url_done() {
            return video_url_done;
        }

        public void setVideo_back_id(int video_back_id) {
            this.video_back_id = video_back_id;
        }

        public int getVideo_back_id() {
            return video_back_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStory_user_id(int story_user_id) {
            this.story_user_id = story_user_id;
        }

        public int getStory_user_id() {
            return story_user_id;
        }





        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setVideo_jump_title(String video_jump_title) {
            this.video_jump_title = video_jump_title;
        }

        public String getVideo_jump_title() {
            return video_jump_title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_pid(int video_pid) {
            this.video_pid = video_pid;
        }

        public int getVideo_pid() {
            return video_pid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public int getShow() {
            return show;
        }

        public void setStory_set_id(int story_set_id) {
            this.story_set_id = story_set_id;
        }

        public int getStory_set_id() {
            return story_set_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setStory_id(int story_id) {
            this.story_id = story_id;
        }

        public int getStory_id() {
            return story_id;
        }

        public void setVideo_jump_id(int video_jump_id) {
            this.video_jump_id = video_jump_id;
        }

        public int getVideo_jump_id() {
            return video_jump_id;
        }

        public void setExamine(int examine) {
            this.examine = examine;
        }

        public int getExamine() {
            return examine;
        }

        /**
         * Inside this class, its id, status, explain and title shadow Data's fields, so they hold
         * the story's own values.
         */
        public class Story {

            public int id;
            public int status;
            public String explain;
            public String cover_private_url;
            public String cover;
            public String title;

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getExplain() {
                return explain;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCover() {
                return cover;
            }

            public void setCover_private_url(String cover_private_url) {
                this.cover_private_url = cover_private_url;
            }

            public String getCover_private_url() {
                return cover_private_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * A profile kept apart from story_user_id; nothing here checks that user.id matches it.
         */
        public class User {

            public String avatar;
            public String avatar_private_url;
            public int id;
            public String nickname;
            public String signature;


            public void setAvatar_private_url(String avatar_private_url) {
                this.avatar_private_url = avatar_private_url;
            }

            public String getAvatar_private_url() {
                return avatar_private_url;
            }


            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getSignature() {
                return signature;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Inside this class, its id, price, title, video_jump_id and the other same-named fields
         * shadow Data's, so they hold the jump target's own values.
         */
        public class Video_jump {

            /**
             * Resolves to the Video_back nested just below, the innermost declaration in scope,
             * not to Data.Video_back.
             */
            public Video_back video_back;
            public String explain;
            public String video_cover;
            public int video_back_id;
            public int price;
            public String title;
            public int id;
            public String video_id;
            public int video_pid;
            /**
             * Stored as plain ids; nothing here follows them from one record to the next.
             */
            public int video_jump_id;
            public String video_url;

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getExplain() {
                return explain;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_back_id(int video_back_id) {
                this.video_back_id = video_back_id;
            }

            public int getVideo_back_id() {
                return video_back_id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPrice() {
                return price;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_pid(int video_pid) {
                this.video_pid = video_pid;
            }

            public int getVideo_pid() {
                return video_pid;
            }

            public void setVideo_jump_id(int video_jump_id) {
                this.video_jump_id = video_jump_id;
            }

            public int getVideo_jump_id() {
                return video_jump_id;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            /**
             * Creating one needs a Video_jump instance, which in turn needs a Data. An instance
             * fits only video_jump.video_back, because the field Data.video_back has a different
             * type.
             */
            public class Video_back {

                public int id;
                public String video_cover;
                public String video_id;
                public String video_url;

                public void setId(int id) {
                    this.id = id;
                }

                public int getId() {
                    return id;
                }

                public void setVideo_cover(String video_cover) {
                    this.video_cover = video_cover;
                }

                public String getVideo_cover() {
                    return video_cover;
                }

                public void setVideo_id(String video_id) {
                    this.video_id = video_id;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public String getVideo_url() {
                    return video_url;
                }
            }
        }

        /**
         * Has the same four fields as Video_jump.Video_back but is a separate type, so converting
         * between them means copying id, video_cover, video_id and video_url by hand.
         */
        public class Video_back {

            /**
             * Its id shadows Data.id inside this class, so it holds the back video's own id.
             */
            public int id;
            public String video_cover;
            public String video_id;
            public String video_url;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
