/*
 * Measures a file or a directory tree in bytes and presents the total either as a number in a
 * chosen unit or as short text with a unit suffix. getSizeInUnit picks the recursive directory
 * walk or the single-file read, then passes the byte count to convertSizeToUnit. A failure while
 * measuring leaves the count at 0.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取指定文件大小
 */
public class FileSizeUtil {

    // 1 B；2 KB；3 MB；4 GB；其他类型返回 0
    public static double getSizeInUnit(String filePath, int filterType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertSizeToUnit(blockSize, filterType);
    }

    public static long getDirectorySize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        // listFiles gives null for a path it cannot list, which throws here; called from
        // getSizeInUnit, that throw turns the whole total into 0.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }


    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            // A path that does not exist is created as an empty file and reported as 0 bytes.
            f.createNewFile();
        }
        return size;
    }

    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {
            // Integer division truncates, so 1536 bytes shows "1KB" and 1048575 shows "1023KB".
            fileSizeString = fileS / 1024 + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = fileS / 1048576 + "MB";
        } else {
            fileSizeString = fileS / 1073741824 + "GB";
        }

        return fileSizeString;
    }

    public static double convertSizeToUnit(long blockSize, int filterType) {
        double ret = 0.00;
        // US symbols force a dot decimal separator so Double.valueOf can read the formatted text
        // back in any locale: 1536 bytes with type 2 gives 1.5, formatted as "1.50" and read back
        // as 1.5. An unknown type leaves 0.0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        switch (filterType) {
            case 1:
              ret = Double.valueOf(df.format((double) blockSize));
                break;
            case 2:
                ret = Double.valueOf(df.format((double) blockSize / 1024));
                break;
            case 3:
                ret = Double.valueOf(df.format((double) blockSize / 1048576));
                break;
            case 4:
                ret = Double.valueOf(df.format((double) blockSize / 1073741824));
                break;
        }

        return ret;
    }
}
