/*
 * Builds the task-done notice on TaskDialog's frame. Callers fill the title, text and two links
 * through setters. The left button 知道了 follows the link from setLeftAction, and the right button
 * 去看看 follows the link from setAffairLink. The constructor is package-private, so code elsewhere
 * creates the notice through Companion.newInstance.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.content.Context;

/**
 * 完成任务: a task is done; one button follows the task's own link, the other goes to the task
 * list.
 */
public class FinishTaskDialog extends TaskDialog {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public FinishTaskDialog newInstance(Context context) {
            return new FinishTaskDialog(context);
        }
    }

    FinishTaskDialog(Context context) {
        super(context);
        leftText = "知道了";
        rightText = "去看看";
    }

    /**
     * The setters only store values. TaskDialog reads them when the dialog is first created, so
     * call them before the first show. A title never set stays null and is hidden.
     */
    public void setDialogTitle(String dialogTitle) {
        title = dialogTitle;
    }

    public void setFinishDescription(String finishDescription) {
        content = finishDescription;
    }

    public void setLeftAction(String leftAction) {
        leftLink = leftAction;
    }

    public void setAffairLink(String affairLink) {
        rightLink = affairLink;
    }
}
