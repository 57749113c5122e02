package app.module.common.base.image.postprocess;

public class LockedPhotoPostprocessor {
}
