package app.util;

public class ImageScaler {

    /**
     * Converts a quality factor string to a percentage by multiplying it by 100.
     *
     * <p>If the input is missing or cannot be parsed, this method falls back to the
     * default value of {@code 80}.
     *
     * @param quality quality factor expressed as a multiplier
     * @return the quality percentage
     */
    public static int parseScale(String quality){
        int defaultQuality = 80;
        try {
            // A parse failure leaves the default of 80 in place. "0.75" becomes 75, and the cast
            // truncates toward zero instead of rounding.
            defaultQuality = (int) (Float.parseFloat(quality) * 100f);
        } catch (Exception ignored) {
        }
        return defaultQuality;
    }

    /**
     * Scales a source image and writes the result into the requested output directory.
     *
     * @param original source image path, optionally prefixed with {@code file:/} or {@code file://}
     * @param destDir destination directory for the scaled file
     * @param jpgQuality compression quality percentage; values outside 1..100 fall back to 80
     * @param scale maximum size of the longer side in pixels for images that are not very wide or tall
     * @return the path returned by the compressing helper, or the original path for images of type 1
     */
    public static String scaleImage(String original, String destDir, int jpgQuality, int scale){

        AppUtils.createNoMediaFile(destDir);

        if(original.startsWith("file://"))
            original = original.replace("file://", "");
        if(original.startsWith("file:/"))
            original = original.replace("file:/", "");

        int imageType = BitmapFileUtils.getImageType(original);
        // Type 1 returns before any quality check or resize, so the original path comes back
        // unchanged.
        if (imageType == BitmapFileUtils.TYPE_GIF){
            return original;
        }

        // This also covers values from parseScale that fall outside 1..100, such as "1.5" giving
        // 150.
        if(jpgQuality <= 0 || jpgQuality > 100){
            jpgQuality = 80;
        }

        BitmapFileUtils.ImageSize imageSize = BitmapFileUtils.getImageSize(original);
        float bmpWidth = imageSize.getWidth();
        float bmpHeight = imageSize.getHeight();

        // Both branches shrink one side and divide the other by the same factor, so the aspect
        // ratio is kept; images already within the limit pass through at their own size. A square
        // image takes the portrait branch.
        if (bmpWidth > bmpHeight) {
            // Landscape image
            float ratio = bmpWidth / bmpHeight;
            if (ratio > 3.0f) {
                // Wide image: limit width to 2048 px
                if (bmpWidth > 2048) {
                    // Example: 4000x1000 has ratio 4, so the factor is 4000/2048 = 1.953125 and
                    // the result is 2048x512.
                    bmpHeight = bmpHeight / (bmpWidth / 2048);
                    bmpWidth = 2048;
                }
            } else {
                // Normal landscape image: limit based on scale
                if (!(bmpWidth <= validDimension(scale))) {
                    // Example with scale 1280: 2560x1920 has factor 2, giving 1280x960.
                    bmpHeight = bmpHeight / (bmpWidth / validDimension(scale));
                    bmpWidth = validDimension(scale);
                }
            }
        } else {
            // Portrait or square image
            float ratio = bmpHeight / bmpWidth;
            if (ratio > 3.0f) {
                // Tall image: limit height to 10000 px
                if (bmpHeight > 10000) {
                    // Example: 800x20000 has factor 2, giving 400x10000.
                    bmpWidth = bmpWidth / (bmpHeight / 10000);
                    bmpHeight = 10000;
                }
            } else {
                // Normal portrait image: limit based on scale
                if (!(bmpHeight <= validDimension(scale))) {
                    bmpWidth = bmpWidth / (bmpHeight / validDimension(scale));
                    bmpHeight = validDimension(scale);
                }
            }
        }

        return BitmapFileUtils.compressAndSave(
                original, destDir, bmpWidth, bmpHeight, jpgQuality
        );
    }

    /**
     * Determines the file extension that should be used for compressed output.
     *
     * <p>Images of type 3 keep a {@code .png} extension while all other types use {@code .jpg}.
     *
     * @param original source image path, optionally prefixed with {@code file:/} or {@code file://}
     * @return output file extension including the leading dot
     */
    public static String getExtension(String original){
        if(original.startsWith("file://"))
            original = original.replace("file://", "");
        if(original.startsWith("file:/"))
            original = original.replace("file:/", "");

        int imageType = BitmapFileUtils.getImageType(original);
        if(imageType == BitmapFileUtils.TYPE_PNG){
            return ".png";
        }else{
            return ".jpg";
        }
    }

    /**
     * Normalizes the requested maximum dimension so it can be used safely.
     *
     * @param scale requested maximum dimension in pixels
     * @return the requested value when positive, otherwise {@code 1280}
     */
    public static int validDimension(int scale) {
        // Zero and negative values both fall back to 1280.
        if (scale > 0) {
            return scale;
        }
        return 1280;
    }
}
