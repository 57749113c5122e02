package app.base.core.common.image.task;

public class ThumbnailLoadTask {
}
