/*
 * Callback with three outcomes: agree, disagree, or a failure carrying its Throwable.
 */
package com.mob.commons.dialog;

/** The choice made in the consent dialog. */
public interface OnDialogListener {

    void onAgree();

    void onDisagree();

    void onError(Throwable throwable);
}
