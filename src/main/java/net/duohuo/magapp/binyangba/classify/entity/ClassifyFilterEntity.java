/*
 * Response wrapper for filter data, which comes at two levels: a top-level filter list and a named
 * group that carries a count and its own list.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

public class ClassifyFilterEntity {

    public int ret;
    public String text;
    public DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both the top-level list and the group use the same FilterMulSelectEntity type.
     */
    public static class DataBean {

        public GroupedBean grouped;
        public List<FilterMulSelectEntity> filters;

        public GroupedBean getGrouped() {
            return grouped;
        }

        public void setGrouped(GroupedBean grouped) {
            this.grouped = grouped;
        }

        public List<FilterMulSelectEntity> getFilters() {
            return filters;
        }

        public void setFilters(List<FilterMulSelectEntity> filters) {
            this.filters = filters;
        }

        /**
         * The name and num are stored separately from the list. Nothing here checks that num
         * matches the list size.
         */
        public static class GroupedBean {

            public String name;
            public int num;
            public List<FilterMulSelectEntity> filters;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public List<FilterMulSelectEntity> getFilters() {
                return filters;
            }

            public void setFilters(List<FilterMulSelectEntity> filters) {
                this.filters = filters;
            }

        }
    }
}
