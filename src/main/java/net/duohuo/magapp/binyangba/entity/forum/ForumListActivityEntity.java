/*
 * Models the forum thread-list response: ret and text beside data, whose DataEntity bundles thread
 * rows, pinned threads, frequently visited sections, the dropdown sort groups and display
 * settings. Nested static classes give each list its element type: ThreadEntity with its
 * ImgsEntity images, Topped, ForumEntity, and SortEntity with SortData options. All members are
 * public fields with pass-through accessors and nothing cross-checks them, so is_sort against sort
 * and top_limit against topped are left for the reader of this object to reconcile. Unset lists
 * stay null and ints read 0, except top_limit, which starts at -1.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.List;

/**
 * @Description 论坛帖子列表返回的数据实体
 */
public class ForumListActivityEntity {

    /**
     * Null until set; getData returns it with no guard, so a caller dereferencing it must check
     * for null first.
     */
    public DataEntity data;
    public int ret;
    public String text;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }


    public void setData(DataEntity data) {
        this.data = data;
    }


    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Payload of the list response; none of its lists is initialized, so each getter can return
     * null.
     */
    public static class DataEntity {


        /**
         * 默认排序,1:最新,缓存在前端
         */
        public int default_order;
        /**
         * 经常去版块,未来版块列表
         */
        public List<ForumEntity> forum;

        /**
         * 是否开启下拉筛选列表功能，1为开启，其它为不开启
         */
        public int is_sort;

        /**
         * 显示方式，0为显示整行，1为显示整列
         */
        public int show_type;

        /**
         * 筛选列表,用于下拉框，如果上面的is_sort不为1，那么这个值是什么都不会触发
         */
        public List<SortEntity> sort;

        /**
         * 帖子列表
         */
        public List<ThreadEntity> thread;

        /**
         * 置顶帖子数量
         */
        public int top_limit = -1;

        /**
         * 置顶帖列表
         */
        public List<Topped> topped;

        /**
         * 帖子类型
         */
        public ThemeTypeEntity type;

        /**
         * A value of 0 is also what an unset field reads as, so 0 cannot be told apart from a
         * missing default order here.
         */
        public int getDefault_order() {
            return default_order;
        }

        public List<ForumEntity> getForum() {
            return forum;
        }

        /**
         * Raw int, not a boolean; no check for 1 happens in this class.
         */
        public int getIs_sort() {
            return is_sort;
        }

        public int getShow_type() {
            return show_type;
        }

        /**
         * Returned whatever is_sort holds; the getter applies no gating, so a caller must test
         * is_sort itself before using the list.
         */
        public List<SortEntity> getSort() {
            return sort;
        }

        /**
         * The stored list itself is returned, so adding or removing rows through it changes this
         * object.
         */
        public List<ThreadEntity> getThread() {
            return thread;
        }

        /**
         * Returns -1 when top_limit was never assigned, because the field is initialized to -1; a
         * limit of 0 therefore stays distinguishable from an absent one.
         */
        public int getTop_limit() {
            return top_limit;
        }

        /**
         * Nothing trims this list to top_limit; with top_limit 3 and five entries stored, all five
         * are returned.
         */
        public List<Topped> getTopped() {
            return topped;
        }

        public ThemeTypeEntity getType() {
            return type;
        }

        public void setDefault_order(int default_order) {
            this.default_order = default_order;
        }

        public void setForum(List<ForumEntity> forum) {
            this.forum = forum;
        }

        public void setIs_sort(int is_sort) {
            this.is_sort = is_sort;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setSort(List<SortEntity> sort) {
            this.sort = sort;
        }

        public void setThread(List<ThreadEntity> thread) {
            this.thread = thread;
        }

        /**
         * Any int is accepted, negatives included; setting -1 makes the value look unassigned
         * again.
         */
        public void setTop_limit(int top_limit) {
            this.top_limit = top_limit;
        }

        public void setTopped(List<Topped> topped) {
            this.topped = topped;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }

        /**
         * One dropdown filter group: sortid, sortname and its SortData options. Same fields as
         * ForumPlateFilterEntity, but not Serializable and not related to it by type.
         */
        public static class SortEntity {
            /**
             * 选项
             */
            public List<SortData> data;
            /**
             * 选项ID
             */
            public int sortid;
            /**
             * 选项名
             */
            public String sortname;

            /**
             * Options as SortData, the element type also used by ForumPlateFilterEntity.
             */
            public List<SortData> getData() {
                return data;
            }

            public int getSortid() {
                return sortid;
            }

            public String getSortname() {
                return sortname;
            }

            public void setData(List<SortData> data) {
                this.data = data;
            }

            public void setSortid(int sortid) {
                this.sortid = sortid;
            }

            public void setSortname(String sortname) {
                this.sortname = sortname;
            }
        }

        /**
         * One thread row. Counts use mixed types, hits as an int while attnum and replies are
         * Strings, and state and uploadItemDBId read 0 until set.
         */
        public static class ThreadEntity {
            /**
             * 帖子附件数量
             */
            public String attnum;

            /**
             * 作者昵称
             */
            public String author;

            /**
             * 作者ID
             */
            public int authorid;

            /**
             * 板块ID
             */
            public int fid;

            /**
             * 板块名称
             */
            public String fname;

            /**
             * 点击数
             */
            public int hits;

            /**
             * 作者头像
             */
            public String icon;

            /**
             * 消息图片
             */
            public List<ImgsEntity> imgs;

            /**
             * 最后一次回帖时间
             */
            public String lastdate;

            /**
             * 发帖时间
             */
            public String postdate;

            /**
             * 有无红包
             */
            public int redpkg;

            /**
             * 回复数
             */
            public String replies;

            /**
             * 特殊帖类型,1为投票,3为活动
             */
            public int special;

            /**
             * 帖子主题
             */
            public String subject;

            /**
             * 帖子类型ID
             */
            public int threadtype;

            /**
             * 帖子ID
             */
            public int tid;

            /**
             * 是否显示发布状态 0为不显示,1为显示
             */
            public int state = 0;

            /**
             * 实体类对应数据库队列的dbID
             */
            public long uploadItemDBId;

            /**
             * Kept as a String, unlike hits; converting it with Integer.parseInt throws
             * NumberFormatException on null or non-numeric text.
             */
            public String getAttnum() {
                return attnum;
            }

            public String getAuthor() {
                return author;
            }

            public int getAuthorid() {
                return authorid;
            }

            public int getFid() {
                return fid;
            }

            public String getFname() {
                return fname;
            }

            public int getHits() {
                return hits;
            }

            public String getIcon() {
                return icon;
            }

            public List<ImgsEntity> getImgs() {
                return imgs;
            }

            public String getLastdate() {
                return lastdate;
            }

            public String getPostdate() {
                return postdate;
            }

            public int getRedpkg() {
                return redpkg;
            }

            /**
             * A String like attnum, so the same parsing care applies before using it as a number.
             */
            public String getReplies() {
                return replies;
            }

            /**
             * Raw code; nothing here rejects values other than those described for the field.
             */
            public int getSpecial() {
                return special;
            }

            /**
             * State starts at 0, so a row built without setState reads as not showing its publish
             * state.
             */
            public int getState() {
                return state;
            }

            public String getSubject() {
                return subject;
            }

            public int getThreadtype() {
                return threadtype;
            }

            public int getTid() {
                return tid;
            }

            /**
             * A primitive long, so it reads 0 rather than null when no queue id was assigned.
             */
            public long getUploadItemDBId() {
                return uploadItemDBId;
            }

            public void setAttnum(String attnum) {
                this.attnum = attnum;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setImgs(List<ImgsEntity> imgs) {
                this.imgs = imgs;
            }

            public void setLastdate(String lastdate) {
                this.lastdate = lastdate;
            }

            public void setPostdate(String postdate) {
                this.postdate = postdate;
            }

            public void setRedpkg(int redpkg) {
                this.redpkg = redpkg;
            }

            public void setReplies(String replies) {
                this.replies = replies;
            }

            public void setSpecial(int special) {
                this.special = special;
            }

            /**
             * Accepts any int; only 0 and 1 have a described meaning.
             */
            public void setState(int state) {
                this.state = state;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setThreadtype(int threadtype) {
                this.threadtype = threadtype;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setUploadItemDBId(long uploadItemDBId) {
                this.uploadItemDBId = uploadItemDBId;
            }

            /**
             * One image of a thread; width and height read 0 when absent, so working out an aspect
             * ratio as width / height needs a zero check first.
             */
            public static class ImgsEntity {
                /**
                 * 附件url
                 */
                public String attachurl;

                /**
                 * 图片高
                 */
                public int height;

                /**
                 * 图片宽
                 */
                public int width;

                public String getAttachurl() {
                    return attachurl;
                }

                public int getHeight() {
                    return height;
                }

                public int getWidth() {
                    return width;
                }

                public void setAttachurl(String attachurl) {
                    this.attachurl = attachurl;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }

        /**
         * A section entry in the frequent-sections list. Distinct from
         * ForumResultEntity.ForumThreadEntity.ForumEntity, which shares these fields and adds
         * descrip.
         */
        public static class ForumEntity {
            /**
             * 收藏数
             */
            public int favors;

            /**
             * 版块ID
             */
            public int fid;

            /**
             * Kept as a raw int; nothing here limits it to 0 or 1.
             */
            public int isfavor;

            /**
             * 版块图标
             */
            public String logo;

            /**
             * 版块名
             */
            public String name;

            public int getFavors() {
                return favors;
            }

            public int getFid() {
                return fid;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setFavors(int favors) {
                this.favors = favors;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A pinned thread summary lighter than ThreadEntity, with only author, postdate, subject,
         * tid and views; pinned threads are listed in topped, apart from thread.
         */
        public static class Topped {
            /**
             * 作者
             */
            public String author;

            /**
             * 发帖时间
             */
            public String postdate;

            /**
             * 标题
             */
            public String subject;

            /**
             * 帖子ID
             */
            public int tid;

            /**
             * 查看数
             */
            public int views;

            public String getAuthor() {
                return author;
            }

            public String getPostdate() {
                return postdate;
            }

            public String getSubject() {
                return subject;
            }

            /**
             * An int like ThreadEntity.tid, so a pinned entry and a list row can be matched by
             * comparing tids with ==.
             */
            public int getTid() {
                return tid;
            }

            public int getViews() {
                return views;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setPostdate(String postdate) {
                this.postdate = postdate;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setViews(int views) {
                this.views = views;
            }
        }
    }

}
