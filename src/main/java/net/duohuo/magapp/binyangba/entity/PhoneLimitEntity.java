/*
 * Holds per-account posting limits, all through plain accessors: after_register_time and status as
 * strings, and comment, post, post_side and sign as ints, which the sample gives as 0, 0, 1 and 0.
 */
package net.duohuo.magapp.binyangba.entity;

public class PhoneLimitEntity {

    /**
     * after_register_time : 30
     * comment : 0
     * post : 0
     * post_side : 1
     * sign : 0
     * status :
     */

    public String after_register_time;
    /**
     * These four are ints here, while the phone_limit sample in UserInfoEntity's class comment
     * writes the same keys as quoted strings such as "0".
     */
    public int comment;
    public int post;
    public int post_side;
    public int sign;
    public String status;

    /**
     * Returned as the raw string, 30 in the sample, with no parsing to a number here.
     */
    public String getAfter_register_time() {
        return after_register_time;
    }

    public void setAfter_register_time(String after_register_time) {
        this.after_register_time = after_register_time;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getPost_side() {
        return post_side;
    }

    public void setPost_side(int post_side) {
        this.post_side = post_side;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * Returned as stored; the sample has this as an empty string, and a missing key leaves it
     * null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
