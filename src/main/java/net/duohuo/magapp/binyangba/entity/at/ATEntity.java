/*
 * Pairs an int start index with two strings, qf_String and useName. The constructor sets all three
 * fields, and plain setters can replace each one later.
 */
package net.duohuo.magapp.binyangba.entity.at;

public class ATEntity {
    /**
     * No check ties this index to the length of either string, so callers must keep it in range.
     */
    public int startIndex;
    public String qf_String;
    public String useName;

    public ATEntity(int startIndex, String qf_String, String useName) {
        this.startIndex = startIndex;
        this.qf_String = qf_String;
        this.useName = useName;
    }

    public String getQf_String() {
        return qf_String;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getUseName() {
        return useName;
    }

    public void setQf_String(String qf_String) {
        this.qf_String = qf_String;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }
}
