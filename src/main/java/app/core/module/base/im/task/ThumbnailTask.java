package app.core.module.base.im.task;

public class ThumbnailTask {
}
