/*
 * Mutable record of one video upload: an id, a path, a duration as text, a file size, compress and
 * upload progress as doubles, and an int state. Every field is public and starts at zero or null.
 * No method checks ranges or links progress to state, so callers keep these values consistent.
 */
package net.duohuo.magapp.binyangba.entity.video;

/**
 * 视频上传状态
 */
public class VideoUploadStateEntity {
	public double compressProgress;
	/**
	 * Duration is kept as a string while size and both progress values are doubles, so each needs
	 * different formatting for display.
	 */
	public String duration;
	public double fileSize;
	public long id;
	public String path;
	public double uploadProgress;
	/**
	 * State is a plain int with no checks; its codes are not defined in this class.
	 */
	public int state;


	public double getCompressProgress() {
		return compressProgress;
	}

	public String getDuration() {
		return duration;
	}

	public double getFileSize() {
		return fileSize;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public int getState() {
		return state;
	}

	public double getUploadProgress() {
		return uploadProgress;
	}

	public void setCompressProgress(double compressProgress) {
		this.compressProgress = compressProgress;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUploadProgress(double uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

}
