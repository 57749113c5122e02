/*
 * Holds a video's width, height, bit rate and rotation, all as strings that stay null until set,
 * so any numeric use means parsing first.
 */
package net.duohuo.magapp.binyangba.entity.video;

public class VideoMetaData {
	  /**
     * 宽
     */
    public String width;

    /**
     * 高
     */
    public String height;

    /**
     * 码率
     */
    public String bitRate;

    /**
     * 0 视频正常 90 旋转90°
     */
    public String rotation;

	public String getBitRate() {
		return bitRate;
	}

	public String getHeight() {
		return height;
	}

	/**
	 * Returns rotation exactly as stored; nothing here limits it to the 0 or 90 values the field
	 * comment lists.
	 */
	public String getRotation() {
		return rotation;
	}

	public String getWidth() {
		return width;
	}

	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setRotation(String rotation) {
		this.rotation = rotation;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
