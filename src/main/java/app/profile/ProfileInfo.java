/*
 * Mutable profile record holding a user id, nickname, bio, score, and photo, audio and basic info
 * entities. Each field is public and also has a plain getter and setter with no checks, so
 * entities and strings may be null.
 */
package app.profile;

import net.duohuo.magapp.binyangba.entity.my.AudioInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.BasicInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;

public class ProfileInfo {
    /**
     * setUserId and setType both write this field, so it holds whichever of the two was called
     * last.
     */
    public int userId;
    public PhotoInfoEntity photoInfo;
    public String nickname;
    public String bio;
    public AudioInfoEntity audioInfo;
    /**
     * score is a plain int with no range check and is zero until set.
     */
    public int score;
    public BasicInfoEntity basicInfo;

    public void setBasicInfo(BasicInfoEntity basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public PhotoInfoEntity getPhotoInfo() {
        return photoInfo;
    }

    public int getUserId() {
        return userId;
    }

    public String getBio() {
        return bio;
    }

    public AudioInfoEntity getAudioInfo() {
        return audioInfo;
    }

    public BasicInfoEntity getBasicInfo() {
        return basicInfo;
    }

    public void setAudioInfo(AudioInfoEntity audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPhotoInfo(PhotoInfoEntity photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The type code of a profile event travels in userId. */
    public void setType(int type) {
        // No separate type field exists, so the type code is read back only through getUserId, and
        // it overwrites any user id set earlier.
        setUserId(type);
    }
}
