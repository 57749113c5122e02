/*
 * Holds two strings fixed at construction; getName and getNewName both return the same newName
 * field, so either may be read.
 */
package app.event;

/** A user's new name and remark card. */
public class ChatNameChangedEvent {

    private String newName;
    private String renameCard;

    public ChatNameChangedEvent(String newName, String renameCard) {
        this.newName = newName;
        this.renameCard = renameCard;
    }

    public String getName() {
        return newName;
    }

    public String getNewName() {
        return newName;
    }

    public String getRenameCard() {
        return renameCard;
    }


}
