package app.core.base.common.event.upload;

/** Publishing a post failed. */
public class UploadForumFailedEvent {
}
