/*
 * Plain data holder for a category's publish form, nesting ParamsBean (with its TitleBean) and
 * PublishNoticeBean beside two top-level lists. Public fields and accessors share the same state.
 * Lists are kept by reference with no copy, and nothing here validates values or ties fields
 * together.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;

/**
 * The publish form of a category: its fields, the top parameters, hidden fields and the publish notice.
 */
public class ClassifyPublishBean {
    /**
     * fields_info and extra both use types from the com.wangjing.dbhelper.model package. Each list
     * is null when absent, and an empty list and a missing one are different states here.
     */
    public List<FieldsInfoEntity> fields_info;
    public ParamsBean params;
    public List<ClassifyHiddenDataEntity> extra;
    public PublishNoticeBean publish_notice;

    public List<FieldsInfoEntity> getFields_info() {
        return fields_info;
    }

    public void setFields_info(List<FieldsInfoEntity> fields_info) {
        this.fields_info = fields_info;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public List<ClassifyHiddenDataEntity> getExtra() {
        return extra;
    }

    public void setExtra(List<ClassifyHiddenDataEntity> extra) {
        this.extra = extra;
    }

    public PublishNoticeBean getPublish_notice() {
        return publish_notice;
    }

    public void setPublish_notice(PublishNoticeBean publish_notice) {
        this.publish_notice = publish_notice;
    }

    public static class ParamsBean {
        /**
         * allow_top and publish_payment are ints, not booleans, and read 0 when absent.
         */
        public int allow_top;
        public String mobile;
        /**
         * publish_cost is a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; rounding
         * for display is left to callers.
         */
        public double publish_cost;
        public int publish_payment;
        public String category_name;
        public TitleBean title;

        public int getAllow_top() {
            return allow_top;
        }

        public void setAllow_top(int allow_top) {
            this.allow_top = allow_top;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public double getPublish_cost() {
            return publish_cost;
        }

        public void setPublish_cost(double publish_cost) {
            this.publish_cost = publish_cost;
        }

        public int getPublish_payment() {
            return publish_payment;
        }

        public void setPublish_payment(int publish_payment) {
            this.publish_payment = publish_payment;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        /**
         * sep and field_ids are only held here. field_ids are Strings, as is
         * FieldsEntity.field_id, while FilterMulSelectEntity.field_id is an int, so matching
         * across them needs a conversion, such as "12" against 12.
         */
        public static class TitleBean {
            public String sep;
            public List<String> field_ids;

            public String getSep() {
                return sep;
            }

            public void setSep(String sep) {
                this.sep = sep;
            }

            public List<String> getField_ids() {
                return field_ids;
            }

            public void setField_ids(List<String> field_ids) {
                this.field_ids = field_ids;
            }
        }
    }

    /**
     * cost and days are Strings, unlike ParamsBean.publish_cost, so the notice text is held as
     * sent and is never computed here from the params.
     */
    public static class PublishNoticeBean {
        public String tips;
        public String cost;
        public String days;
        public String notice;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
