/*
 * The setters only rename: setFromType, setKey and setSuccess write into FormState's name, title
 * and checked. This class keeps just height and width itself, which have setters and no getters
 * here.
 */
package app.event.upload;

/**
 * Result of an avatar upload, posted as the FormState its screens listen for: the name is the
 * screen that asked (from_type), the title the uploaded key, checked whether it succeeded.
 */
public class AvatarUploadEvent extends FormState {
    private int height;
    private int width;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFromType(String fromType) {
        setName(fromType);
    }

    public void setKey(String key) {
        setTitle(key);
    }

    public void setSuccess(boolean success) {
        setChecked(success);
    }
}
