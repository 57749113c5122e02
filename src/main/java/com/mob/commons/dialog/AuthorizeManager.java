/*
 * A single shared instance, created when the class loads. Its public fields are written from
 * outside, so both getters return null until something sets them.
 */
package com.mob.commons.dialog;

/** Holds the consent dialog's current texts and the id of the policy the user answers. */
public class AuthorizeManager {

    private static final AuthorizeManager INSTANCE = new AuthorizeManager();

    public AuthorizeInfo info;
    public String policyId;

    public static AuthorizeManager getInstance() {
        return INSTANCE;
    }

    public AuthorizeInfo getInfo() {
        return info;
    }

    public String getPolicyId() {
        return policyId;
    }
}
