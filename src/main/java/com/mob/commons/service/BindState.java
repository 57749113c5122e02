/*
 * A plain pair of flags that subclasses fill in buildStatus; both default to false.
 */
package com.mob.commons.service;

/** Result of binding the helper service. */
public class BindState {

    public boolean bound;
    public boolean helperInstalled;
}
