/*
 * Holds a contacts response whose data splits contacts into sections, each ContactsEntity pairing
 * an index letter with the ContactsDetailEntity list under it.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class SelectContactsEntity {


    /**
     * ret : 1
     * text : 成功
     * data : [{"letter":"#","list":[...]},{"letter":"A","list":[...]}]
     */

    public int ret;
    public String text;
    /**
     * Sections keep the order in which the list was filled; nothing here sorts them or merges
     * repeated letters.
     */
    public List<ContactsEntity> data;

    public List<ContactsEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<ContactsEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * One section; its list may be null or empty, and getList returns it unchanged.
     */
    public static class ContactsEntity {
        /**
         * letter : #
         * list : 该字母下的联系人
         */

        public String letter;
        public List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
