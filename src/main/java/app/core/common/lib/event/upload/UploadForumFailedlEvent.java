package app.core.common.lib.event.upload;

/** Publishing a post failed. */
public class UploadForumFailedlEvent {
}
