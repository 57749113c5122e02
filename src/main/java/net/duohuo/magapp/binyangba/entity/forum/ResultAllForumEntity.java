/*
 * Holds the all-forums reply as three nested Serializable levels. data holds forums; each
 * ForumsEntity is a top-level forum with its subforum list; each SubforumEntity is a plate with
 * logo, url, type and favourite state. The fid is an int on ForumsEntity but a String on
 * SubforumEntity, so comparing ids across levels needs a conversion. Some fields, such as
 * showextra and the favourite fields, have setters so the parsed tree can be changed in place.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;

public class ResultAllForumEntity implements Serializable {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public List<ForumsEntity> forums;

        public List<ForumsEntity> getForums() {
            return forums;
        }

        public static class ForumsEntity implements Serializable {
            public int fid;
            public String name;
            /**
             * showextra is an int with a setter, so it can be changed after parsing; it reads 0
             * when absent.
             */
            public int showextra;
            public List<SubforumEntity> subforum;
            public boolean selected;
            public boolean isSelected;

            public int getFid() {
                return fid;
            }

            public String getName() {
                return name;
            }

            public int getShowextra() {
                return showextra;
            }

            public void setShowextra(int showextra) {
                this.showextra = showextra;
            }

            public List<SubforumEntity> getSubforum() {
                return subforum;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public static class SubforumEntity implements Serializable {
                public int default_order;
                /**
                 * favors is a string while isfavor is an int. Both have setters, so a favourite
                 * toggle can update the row in place.
                 */
                public String favors;
                public String fid;
                /**
                 * is_skip, is_sort and default_order are getter-only ints that read 0 when the
                 * reply leaves them out.
                 */
                public int is_skip;
                public int is_sort;
                public int isfavor;
                public String logo;
                public String name;
                /**
                 * type is a ThemeTypeEntity with only a getter, so it stays as parsed.
                 */
                public ThemeTypeEntity type;
                public String url;

                public int getDefault_order() {
                    return default_order;
                }

                public String getFavors() {
                    return favors;
                }

                public void setFavors(String favors) {
                    this.favors = favors;
                }

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public int getIs_skip() {
                    return is_skip;
                }

                public int getIs_sort() {
                    return is_sort;
                }

                public int getIsfavor() {
                    return isfavor;
                }

                public void setIsfavor(int isfavor) {
                    this.isfavor = isfavor;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public ThemeTypeEntity getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
