/*
 * Holds reward options as ret and text plus data, which carries a description and a list of
 * integer steps.
 */
package net.duohuo.magapp.binyangba.entity.reward;

import java.util.List;

/**赞赏选项
 *
 */
public class RewardOptionEntity {

    public int ret;
    public String text;
    public DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * DataEntity is a non-static inner class, so creating one needs an enclosing
     * RewardOptionEntity, as in outer.new DataEntity().
     */
    public class DataEntity {

        public String desc;
        /**
         * The elements are boxed Integers, so a null element throws NullPointerException when
         * unboxed to int.
         */
        public List<Integer> step;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<Integer> getStep() {
            return step;
        }

        public void setStep(List<Integer> step) {
            this.step = step;
        }
    }
}
