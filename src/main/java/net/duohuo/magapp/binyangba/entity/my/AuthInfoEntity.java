/*
 * Groups an instructions string with a list of AuthListEntity items; getList returns the stored
 * list itself, so changes made through it show in this object.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class AuthInfoEntity {

    /**
     * 认证说明
     */
    public String instructions;

    /**
     * 认证列表
     */
    public List<AuthListEntity> list;

    public String getInstructions() {
        return instructions;
    }

    public List<AuthListEntity> getList() {
        return list;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setList(List<AuthListEntity> list) {
        this.list = list;
    }
}
