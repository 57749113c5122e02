/*
 * Holds a response with ret, text and a nested DataEntity whose only field is the int
 * login_status, which reads 0 when not set. data itself is null until assigned, so callers must
 * check it before reading login_status.
 */
package net.duohuo.magapp.binyangba.entity.login;

/**
 * Description: 验证手机号码是否注册
 */
public class UserStatusEntity {

    public DataEntity data;
    public int ret;
    public String text;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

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

    public static class DataEntity {
        public int login_status;

        public int getLogin_status() {
            return login_status;
        }

        public void setLogin_status(int login_status) {
            this.login_status = login_status;
        }
    }
}
