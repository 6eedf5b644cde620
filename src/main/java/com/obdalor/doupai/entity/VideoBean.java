/*
 * Holds one page of story-set records: a Meta object with its Pagination counters, plus a list of
 * Data entries. Each Data entry carries its own counters, an owning User, a First_video with its
 * own nested User and Count, and a list of Structure items. Every nested type is a non-static
 * inner class, so each instance belongs to an enclosing instance and must be built as outer.new
 * Inner(), for example bean.new Data() or data.new Story_count(). Each class is Serializable and
 * has public fields beside getter and setter pairs that read or write the field with no checks, so
 * both routes see the same value. Unset int fields read as 0, and unset String, object and List
 * fields read as null, so check meta, data and the nested objects for null before reading into
 * them.
 */
package com.obdalor.doupai.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a member changes that value, and streams
 * written with the old shape then fail to read.
 */
public class VideoBean implements Serializable{

    /**
     * Paging block for this page; it is null until assigned, so check meta for null before reading
     * meta.pagination.
     */
    public Meta meta;
    /**
     * Records of this page, in list order; the field may be null, and an empty list is a different
     * state from an absent one.
     */
    public List<Data> data;

    /**
     * Meta is an inner class of a Serializable outer class, so serializing a Meta instance also
     * writes its hidden reference to the enclosing VideoBean.
     */
    public class Meta implements Serializable{
        /**
         * Null until assigned; a Pagination instance must be created from a Meta instance, as
         * meta.new Pagination().
         */
        public Pagination pagination;

        /**
         * All five counters are plain ints, and no relation between them is enforced. A setter
         * accepts any value, including a negative one or a current_page larger than total_pages,
         * and an unset counter reads as 0.
         */
        public class Pagination implements Serializable{
            public int current_page;
            public int total_pages;
            public int count;
            public int total;
            public int per_page;

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getTotal_pages() {
                return total_pages;
            }

            public void setTotal_pages(int total_pages) {
                this.total_pages = total_pages;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }
        }
    }

    /**
     * One entry of the data list. The snake_case field names match the sample keys in the comment
     * below, so a renamed field no longer matches its key.
     */
    public class Data implements Serializable{




        /**
         * story_set_id : 5
         * recommend : 2
         * remark : abc
         * title	: dddddd
         * type	: 0
         * cover_private_url : abc.jpg
         * id : 7
         * story_pid : 107
         * your_followed : 0
         * first_video_id : 100
         * user_id : 1
         * your_collected : 0
         * your_ordered : 1
         * story_count : {"like":0,"comment":0}
         * deleted_at : null
         * status : 0
         * explain : 故事简介
         */

        public int story_set_id;
        /**
         * Timestamps are kept as raw Strings with no parsing or format check, so any text passes
         * through unchanged.
         */
        public String created_at;
        /**
         * Stored as a plain int; the sample shows 2 and no range is enforced.
         */
        public int recommend;
        public String remark;
        public String title;
        /**
         * An int whose values are not interpreted anywhere in this class; it reads 0 when never
         * set.
         */
        public int type;
        public String cover_private_url;
        public int id;
        /**
         * Stored as given; nothing here links it to id or story_set_id.
         */
        public int story_pid;
        /**
         * The your_* values are ints rather than booleans. The sample shows 0 and 1, but nothing
         * here limits them to those two values.
         */
        public int your_followed;
        /**
         * A separate int from first_video.id, and nothing here keeps the two equal; code that
         * replaces first_video must update this id as well.
         */
        public int first_video_id;
        public String updated_at;
        public int user_id;
        public int your_collected;
        public int your_ordered;
        /**
         * Nested like and comment counters; null unless assigned. No accessor exists for it in
         * this class, so it is read and written through this public field.
         */
        public Story_count story_count;
        /**
         * The sample shows null here; a String can hold that, while the int fields cannot and read
         * 0 instead.
         */
        public String deleted_at;
        /**
         * An int status with no range check; the sample shows 0.
         */
        public int status;
        /**
         * Typed as Data.User, a different class from First_video.User even though both have the
         * same fields, so an instance of one cannot be assigned to the other.
         */
        public User user;
        /**
         * Null unless assigned, with no accessor in this class; check it before reading its
         * video_url or its user.
         */
        public First_video first_video;
        /**
         * Free text stored as given; First_video and Structure each have their own explain field,
         * separate from this one.
         */
        public String explain;
        /**
         * Ordered list of Structure items; it may be null, and no accessor is defined for it here.
         */
        public List<Structure> structure;

        public String getCover_private_url() {
            return cover_private_url;
        }

        public void setCover_private_url(String cover_private_url) {
            this.cover_private_url = cover_private_url;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplain() {
            return explain;
        }







        public void setStory_set_id(int story_set_id) {
            this.story_set_id = story_set_id;
        }
        public int getStory_set_id() {
            return story_set_id;
        }

        public void setYour_ordered(int your_ordered) {
            this.your_ordered = your_ordered;
        }
        public int getYour_ordered() {
            return your_ordered;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
        public String getCreated_at() {
            return created_at;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
        public int getRecommend() {
            return recommend;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
        public String getRemark() {
            return remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }



        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setStory_pid(int story_pid) {
            this.story_pid = story_pid;
        }
        public int getStory_pid() {
            return story_pid;
        }

        public void setYour_followed(int your_followed) {
            this.your_followed = your_followed;
        }
        public int getYour_followed() {
            return your_followed;
        }

        public void setFirst_video_id(int first_video_id) {
            this.first_video_id = first_video_id;
        }
        public int getFirst_video_id() {
            return first_video_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
        public String getUpdated_at() {
            return updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
        public int getUser_id() {
            return user_id;
        }

        public void setYour_collected(int your_collected) {
            this.your_collected = your_collected;
        }
        public int getYour_collected() {
            return your_collected;
        }



        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }
        public String getDeleted_at() {
            return deleted_at;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }

        /**
         * Its instances need an enclosing Data and are built as data.new Story_count(). Both
         * counters default to 0.
         */
        public class Story_count implements Serializable{



            public int like;
            public int comment;

            public void setLike(int like) {
                this.like = like;
            }
            public int getLike() {
                return like;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }
            public int getComment() {
                return comment;
            }

        }




        /**
         * Owner of a Data entry. Its nested Count must be created from a User instance, as
         * user.new Count().
         */
        public class User implements Serializable{
            /**
             * signature : 这是自己对自己的描述
             * count : {"be_follow":0,"like":0,"go_follow":0}
             * avatar_private_url : wx.jpg
             * id : 1
             * avatar : abc
             */

            public String signature;
            public String nickname;
            /**
             * Null unless assigned; the sample shows it as an object holding three counters.
             */
            public Count count;
            /**
             * An int id that nothing here checks against the enclosing Data's user_id.
             */
            public int id;
            public String avatar;
            /**
             * Both avatar fields are Strings stored as given, with no URL or path validation.
             */
            public String avatar_private_url;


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


            /**
             * Three int counters that default to 0; setters accept any int, including negative
             * values.
             */
            public class Count implements Serializable{
                /**
                 * be_follow : 0
                 * like : 0
                 * go_follow : 0
                 */

                public int be_follow;
                public int like;
                public int go_follow;

                public void setGo_follow(int go_follow) {
                    this.go_follow = go_follow;
                }
                public int getGo_follow() {
                    return go_follow;
                }

                public void setLike(int like) {
                    this.like = like;
                }
                public int getLike() {
                    return like;
                }

                public void setBe_follow(int be_follow) {
                    this.be_follow = be_follow;
                }
                public int getBe_follow() {
                    return be_follow;
                }

            }

        }

        /**
         * The first video of the story set. It has its own story_set_id and id fields, and nothing
         * here keeps them in step with the enclosing Data's story_set_id or first_video_id.
         */
        public class First_video implements Serializable{
            /**
             * story_set_id : 5
             * story_id : 0
             * explain : 题干
             * type : 0
             * price : 999
             * video_url : abc
             * story_user_id : 1
             * id : 100
             * video_pid : 0
             * video_id : 9999
             * status : 1
             * title : xxxx
             * video_cover : xxx.jpg
             */

            public int story_set_id;
            public int story_id;
            public String explain;
            public int type;
            /**
             * An int, so it holds whole units only; no unit or bound is enforced.
             */
            public int price;
            /**
             * Stored as a raw String with no validation; null unless assigned.
             */
            public String video_url;




            /**
             * Typed as First_video.User, not Data.User; this field has no accessor.
             */
            public User user;
            public int story_user_id;
            public int id;
            public int video_pid;
            /**
             * Kept as a String even though the sample shows a number, so compare values with
             * equals rather than ==.
             */
            public String video_id;
            /**
             * A separate status from the enclosing Data's status field; setting one never changes
             * the other.
             */
            public int status;
            public String title;
            public String video_cover;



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




            public void setStory_set_id(int story_set_id) {
                this.story_set_id = story_set_id;
            }
            public int getStory_set_id() {
                return story_set_id;
            }

            public void setStory_id(int story_id) {
                this.story_id = story_id;
            }
            public int getStory_id() {
                return story_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
            public String getTitle() {
                return title;
            }

            public void setType(int type) {
                this.type = type;
            }
            public int getType() {
                return type;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
            public String getVideo_url() {
                return video_url;
            }

            public void setPrice(int price) {
                this.price = price;
            }
            public int getPrice() {
                return price;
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

            public void setVideo_pid(int video_pid) {
                this.video_pid = video_pid;
            }
            public int getVideo_pid() {
                return video_pid;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }
            public String getVideo_id() {
                return video_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }
            public int getStatus() {
                return status;
            }



            /**
             * Has the same members as Data.User but is a separate type, so code that moves owner
             * data between the two must copy it field by field.
             */
            public class User implements Serializable{
                /**
                 * signature : 这是自己对自己的描述
                 * count : {"be_follow":0,"like":0,"go_follow":0}
                 * avatar_private_url : wx.jpg
                 * id : 1
                 * avatar : abc
                 */

                public String signature;
                public String nickname;
                /**
                 * Typed as First_video.User.Count, which has the same fields as Data.User.Count
                 * but is another distinct class.
                 */
                public Count count;
                public int id;
                public String avatar;
                public String avatar_private_url;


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


                /**
                 * Three int counters that default to 0; instances are built from a
                 * First_video.User instance.
                 */
                public class Count implements Serializable{
                    /**
                     * be_follow : 0
                     * like : 0
                     * go_follow : 0
                     */

                    public int be_follow;
                    public int like;
                    public int go_follow;

                    public void setGo_follow(int go_follow) {
                        this.go_follow = go_follow;
                    }
                    public int getGo_follow() {
                        return go_follow;
                    }

                    public void setLike(int like) {
                        this.like = like;
                    }
                    public int getLike() {
                        return like;
                    }

                    public void setBe_follow(int be_follow) {
                        this.be_follow = be_follow;
                    }
                    public int getBe_follow() {
                        return be_follow;
                    }

                }

            }



        }



        /**
         * One element of the structure list. Every field is stored exactly as set, and this class
         * does no checking between vid, playId and sigin.
         */
        public class Structure implements Serializable{
            /**
             * isback : 是否回档
             * title : 标题
             * explain : 非题干
             * cover : 视频缩略图
             * vid : 视频db id
             * playId : 视频游标
             * sigin : 视频加密签名
             * price : 购买价格（洛克币）
             */

            public String isback;           //现在只有这里有
            /**
             * Separate from the explain fields on Data and First_video.
             */
            public String explain;
            public String cover;
            /**
             * An int, while playId and sigin are Strings; none of the three is validated or
             * derived here.
             */
            public int vid;
            public String playId;
            public String sigin;
            /**
             * An int price with no bound; it reads 0 when unset.
             */
            public int price;

            /**
             * Declared after the other fields, but field order does not affect the values stored
             * here.
             */
            public String title;
            public String getIsback() {
                return isback;
            }

            public void setIsback(String isback) {
                this.isback = isback;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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

            public void setVid(int vid) {
                this.vid = vid;
            }
            public int getVid() {
                return vid;
            }

            public void setPlayId(String playId) {
                this.playId = playId;
            }
            public String getPlayId() {
                return playId;
            }

            public void setSigin(String sigin) {
                this.sigin = sigin;
            }
            public String getSigin() {
                return sigin;
            }

            public void setPrice(int price) {
                this.price = price;
            }
            public int getPrice() {
                return price;
            }



        }


    }








}
