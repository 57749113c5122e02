package app.event.upload;

/** Result of an avatar upload. */
public class AvatarUploadEvent {

    private int height;
    private int width;
    private String fromType;
    private String key;
    private boolean success;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
