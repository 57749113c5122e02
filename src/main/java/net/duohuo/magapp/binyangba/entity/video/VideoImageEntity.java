/*
 * Holds one image path, given to the constructor, and an isAsync flag that starts false; both are
 * public fields and also have getters and setters.
 */
package net.duohuo.magapp.binyangba.entity.video;

public class VideoImageEntity {
	public String imagePath;
	public boolean isAsync = false;
	public VideoImageEntity(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isAsync() {
		return isAsync;
	}

	public void setAsync(boolean isAsync) {
		this.isAsync = isAsync;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
