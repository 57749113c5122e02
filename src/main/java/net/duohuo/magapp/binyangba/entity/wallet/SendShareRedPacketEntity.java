/*
 * Holds a result code, a message and a DataEntity payload. The payload pairs an int order_id with
 * a PaiRedPackageEntity in pkg, and all accessors store and return values directly.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRedPackageEntity;

public class SendShareRedPacketEntity {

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

    public static class DataEntity {

        /**
         * Primitive int, so a missing id reads 0.
         */
        public int order_id;
        /**
         * Reference that stays null unless set; check it before reading its contents.
         */
        public PaiRedPackageEntity pkg;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public PaiRedPackageEntity getPkg() {
            return pkg;
        }

        public void setPkg(PaiRedPackageEntity pkg) {
            this.pkg = pkg;
        }
    }
}
