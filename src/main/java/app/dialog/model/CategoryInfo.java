/*
 * Event value that carries category, group and user-status ids plus a list position. The
 * three-argument constructor leaves position at its default of 0, and getters expose each field.
 */
package app.dialog.model;

public class CategoryInfo {
    public int categoryId;
    public int groupId;
    public int userStatus;
    public int position;

    public CategoryInfo(int categoryId, int groupId, int userStatus, int position) {
        this.categoryId = categoryId;
        this.groupId = groupId;
        this.userStatus = userStatus;
        this.position = position;
    }

    /**
     * Arguments go in the order category, group, user status.
     */
    public CategoryInfo(int categoryId, int groupId, int userStatus) {
        this.categoryId = categoryId;
        this.groupId = groupId;
        this.userStatus = userStatus;
    }

    public int getPosition() {
        return position;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
