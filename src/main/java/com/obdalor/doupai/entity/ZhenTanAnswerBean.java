/*
 * Holds one answer record for a case story. It stores the ids of a main, a back and an answer
 * video together with the three matching nested video objects, plus title, explain, cover, answer
 * and chance values. Main_video, Answer_video and Back_video have identical fields but are three
 * distinct non-static inner classes, so each must be created from a Data instance and values
 * cannot be assigned across them. Each getter and setter only reads or writes its field.
 */
package com.obdalor.doupai.entity;

public class ZhenTanAnswerBean {

    /**
     * Null until assigned.
     */
    public Data data;

    public class Data {
        /**
         * back_vid : 0
         * case_story_id : 64
         * deleted_at : null
         * main_vid : 0
         * cover : possible
         * answer : 0
         * answer_vid : 0
         * chance : 1
         * id : 4
         */

        public String created_at;
        /**
         * The back_vid, main_vid and answer_vid ints sit beside the nested back_video, main_video
         * and answer_video objects. Setting one never updates the other, so code that changes a
         * video must set both.
         */
        public int back_vid;
        public String title;
        public int case_story_id;
        public String explain;
        public String deleted_at;
        public int main_vid;
        public String cover;
        /**
         * An int with no range check; the sample shows 0.
         */
        public int answer;
        public int answer_vid;
        public String updated_at;
        /**
         * An int with no bound here, so the setter accepts any value, including zero and
         * negatives; the sample shows 1.
         */
        public int chance;
        public int id;
        /**
         * The three nested video objects are null unless assigned; check each one before reading
         * video_url.
         */
        public Main_video main_video;
        public Back_video back_video;
        public Answer_video answer_video;

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }

        public void setChance(int chance) {
            this.chance = chance;
        }

        public int getChance() {
            return chance;
        }

        public void setAnswer_vid(int answer_vid) {
            this.answer_vid = answer_vid;
        }

        public int getAnswer_vid() {
            return answer_vid;
        }

        public void setBack_vid(int back_vid) {
            this.back_vid = back_vid;
        }

        public int getBack_vid() {
            return back_vid;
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

        public void setCase_story_id(int case_story_id) {
            this.case_story_id = case_story_id;
        }

        public int getCase_story_id() {
            return case_story_id;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setMain_vid(int main_vid) {
            this.main_vid = main_vid;
        }

        public int getMain_vid() {
            return main_vid;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public int getAnswer() {
            return answer;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * In all three video classes, id is an int while video_id is a String, even though the
         * sample shows both as 5; compare video_id with equals.
         */
        public class Main_video {
            /**
             * id : 5
             * video_id : 5
             */

            public String video_cover;
            public String video_url;
            public int id;
            public String video_id;

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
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
        }

        /**
         * Same shape as Main_video but a separate type.
         */
        public class Answer_video {
            public String video_cover;
            public String video_url;
            public int id;
            public String video_id;

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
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
        }

        /**
         * Same shape as Main_video but a separate type.
         */
        public class Back_video {
            public String video_cover;
            public String video_url;
            public int id;
            public String video_id;

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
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
        }
    }
}
