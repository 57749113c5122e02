/*
 * Wraps ret, text and a nested DataEntity. The DataEntity holds an isServiceAccount int flag, a
 * ChatPermissionEntity, an account string, a serviceId and a list of ServiceMenuEntity items.
 * Every accessor passes values straight through with no defaults, so data, permission, account and
 * serviceMenus may be null.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.chat.service.ServiceMenuEntity;

public class ChatInitEntity {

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

    public static class DataEntity {

        /**
         * Kept as an int rather than a boolean, and 0 when never set.
         */
        public int isServiceAccount;
        public ChatPermissionEntity permission;
        public String account;
        public int serviceId;
        public List<ServiceMenuEntity> serviceMenus;

        public String getAccount() {
            return account;
        }

        public int getIsServiceAccount() {
            return isServiceAccount;
        }

        public ChatPermissionEntity getPermission() {
            return permission;
        }

        public int getServiceId() {
            return serviceId;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this object; the
         * list may also be null.
         */
        public List<ServiceMenuEntity> getServiceMenus() {
            return serviceMenus;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setIsServiceAccount(int isServiceAccount) {
            this.isServiceAccount = isServiceAccount;
        }

        public void setPermission(ChatPermissionEntity permission) {
            this.permission = permission;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceMenus(List<ServiceMenuEntity> serviceMenus) {
            this.serviceMenus = serviceMenus;
        }
    }


}
