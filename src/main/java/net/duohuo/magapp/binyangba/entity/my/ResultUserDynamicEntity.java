/*
 * Carries a list of user dynamic items with ret and text. Each UserDynamicEntity is a flat record
 * of thread, forum, author, date and counter fields, plus three media lists: attaches of
 * ImageEntity, video of VideoEntity and imgs of ImgsEntity. Nothing is computed or checked; every
 * setter stores its argument and every getter returns the field. Because all fields are public
 * they can also be read or written directly. The three nested media classes are static, so each
 * can be built on its own.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class ResultUserDynamicEntity {

    public int ret;
    public String text;
    /**
     * No initializer, so getData is null until setData is called, unlike the Result* wrappers that
     * start with an empty list.
     */
    public List<UserDynamicEntity> data;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public List<UserDynamicEntity> getData() {
        return data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setData(List<UserDynamicEntity> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries need no outer ResultUserDynamicEntity. Int fields default to 0 and
     * String and List fields to null until set.
     */
    public static class UserDynamicEntity {
        /**
         * degest, topped, is_liked, isfriend and ifupload are plain ints; this class gives them no
         * allowed range, so any int is stored.
         */
        public int degest;
        public int threadtype;
        /**
         * tmpSort is stored like the other fields; nothing in this class reads it or sorts by it.
         */
        public int tmpSort;
        public int fid;
        /**
         * layouttype and threadtype are ints kept as given; no code here switches on them.
         */
        public int layouttype;
        public int authorid;
        public int aid;
        /**
         * gender is an int; this class attaches no meaning to its values.
         */
        public int gender;
        /**
         * show_year and the date_day, date_month and date_year fields are Strings kept separately
         * from dateline and lastdate; nothing here derives one from another or checks that they
         * agree.
         */
        public String show_year;
        public String direct;
        public String date_day;
        public String date_month;
        public String date_year;
        public String special;
        public String face;
        public int is_liked;
        /**
         * pingcount and replies are ints, while hits and imgcount are Strings. Counts therefore
         * come in two forms, and a caller that adds or compares them must first parse the String
         * ones, for example Integer.parseInt on hits.
         */
        public int pingcount;
        /**
         * vipid and source are ints stored as given; source here is an int, whereas
         * RedPacketEntity.source is a String.
         */
        public int vipid;
        public int source;
        /**
         * from_id and from_name are set independently; setting one does not touch the other.
         */
        public int from_id;
        public String from_name;
        public String dateline;
        /**
         * Three separate media lists; they are not kept consistent with each other or with
         * imgcount, and each is null until set.
         */
        public List<ImageEntity> attaches;
        public List<VideoEntity> video;
        public List<ImgsEntity> imgs;
        /**
         * tid, fid and aid are int ids that default to 0, so 0 cannot be told apart from an unset
         * id.
         */
        public int tid;
        public String fname;
        public String typetitle;
        public String subject;
        /**
         * subject and content are separate Strings; content is stored exactly as given, with no
         * trimming or escaping here.
         */
        public String content;
        public int type;
        public String author;
        public String lastdate;
        public String lastposter;
        /**
         * Held as a String although it reads like a count; no conversion happens here.
         */
        public String hits;
        public int replies;
        public int isfriend;
        public int ifupload;
        /**
         * imgcount is a String and is not updated when imgs or attaches change, so it can disagree
         * with their sizes.
         */
        public String imgcount;
        public int topped;

        public int getDegest() {
            return degest;
        }

        public void setDegest(int degest) {
            this.degest = degest;
        }

        public int getThreadtype() {
            return threadtype;
        }

        public void setThreadtype(int threadtype) {
            this.threadtype = threadtype;
        }

        public int getTmpSort() {
            return tmpSort;
        }

        public void setTmpSort(int tmpSort) {
            this.tmpSort = tmpSort;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getLayouttype() {
            return layouttype;
        }

        public void setLayouttype(int layouttype) {
            this.layouttype = layouttype;
        }

        public int getAuthorid() {
            return authorid;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getShow_year() {
            return show_year;
        }

        public void setShow_year(String show_year) {
            this.show_year = show_year;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getDate_day() {
            return date_day;
        }

        public void setDate_day(String date_day) {
            this.date_day = date_day;
        }

        public String getDate_month() {
            return date_month;
        }

        public void setDate_month(String date_month) {
            this.date_month = date_month;
        }

        public String getDate_year() {
            return date_year;
        }

        public void setDate_year(String date_year) {
            this.date_year = date_year;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }


        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }


        public int getIs_liked() {
            return is_liked;
        }

        /**
         * The parameter is named isLiked but writes is_liked; the same camelCase-to-snake pattern
         * recurs in setFrom_id, setFrom_name, setBig_url and setTime_length.
         */
        public void setIs_liked(int isLiked) {
            this.is_liked = isLiked;
        }

        public int getPingcount() {
            return pingcount;
        }

        public void setPingcount(int pingcount) {
            this.pingcount = pingcount;
        }

        public int getVipid() {
            return vipid;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getFrom_id() {
            return from_id;
        }

        public void setFrom_id(int fromId) {
            this.from_id = fromId;
        }

        public String getFrom_name() {
            return from_name;
        }

        public void setFrom_name(String fromName) {
            this.from_name = fromName;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public List<ImageEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<ImageEntity> attaches) {
            this.attaches = attaches;
        }

        public List<VideoEntity> getVideo() {
            return video;
        }

        public void setVideo(List<VideoEntity> video) {
            this.video = video;
        }

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getTypetitle() {
            return typetitle;
        }

        public void setTypetitle(String typetitle) {
            this.typetitle = typetitle;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLastdate() {
            return lastdate;
        }

        public void setLastdate(String lastdate) {
            this.lastdate = lastdate;
        }

        public String getLastposter() {
            return lastposter;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public int getIsfriend() {
            return isfriend;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        public int getIfupload() {
            return ifupload;
        }

        public void setIfupload(int ifupload) {
            this.ifupload = ifupload;
        }

        public String getImgcount() {
            return imgcount;
        }

        public void setImgcount(String imgcount) {
            this.imgcount = imgcount;
        }

        public int getTopped() {
            return topped;
        }

        public void setTopped(int topped) {
            this.topped = topped;
        }

        /**
         * Image entry with int width and height, unlike ImageEntity, whose width and height are
         * Strings; attachurl and big_url are two separate URLs, neither derived from the other.
         */
        public static class ImgsEntity {

            public int width;
            public int height;
            public int aid;
            public String attachurl;
            public String big_url;


            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getAttachurl() {
                return attachurl;
            }

            public void setAttachurl(String attachurl) {
                this.attachurl = attachurl;
            }

            public String getBig_url() {
                return big_url;
            }

            public void setBig_url(String bigUrl) {
                this.big_url = bigUrl;
            }
        }

        /**
         * Every field here is a String, including width, height and num, so a caller needing
         * numbers must parse them; type and url are declared further down but belong to the same
         * object.
         */
        public static class ImageEntity {


            public String width;
            public String height;
            /**
             * num is text, not a number; for "3" a caller needs Integer.parseInt to get 3.
             */
            public String num;
            public String big_url;

            public String getBig_url() {
                return big_url;
            }

            public void setBig_url(String bigUrl) {
                this.big_url = bigUrl;
            }

            /**
             * Declared after the big_url accessors; where they sit in the class does not change
             * how they are stored or accessed.
             */
            public String type;
            public String url;

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * All five fields are Strings, time_length included, so a duration is kept as text and not
         * as a number.
         */
        public static class VideoEntity {

            public String width;
            public String height;
            public String time_length;
            public String type;
            public String url;

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getTime_length() {
                return time_length;
            }

            public void setTime_length(String timeLength) {
                this.time_length = timeLength;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
}
