/*
 * Parcelable holder of a path string and two longs, videoId and duration, so it can travel in an
 * Intent or Bundle between Android components. CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package net.duohuo.magapp.binyangba.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video file picked from the media store: its path, media id and duration in ms.
 */
public class FileEntity implements Parcelable {
    public String path;
    public long videoId;
    public long duration;

    public String getPath() {
        return path;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getDuration() {
        return duration;
    }

    public FileEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: the string, then videoId, then duration.
     * Changing one order without the other would swap the two longs.
     */
    public FileEntity(Parcel in) {
        path = in.readString();
        videoId = in.readLong();
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(videoId);
        dest.writeLong(duration);
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Android expects when
            // unparcelling arrays.
            return new FileEntity[size];
        }
    };

}
