/*
 * Bundles the parts of a forum post: title, summary, cover image URL, tags, image paths and count,
 * two attachment lists, a sort type, an upload key, a commit result, a ratio, an index, a checked
 * flag, and the list view and row it belongs to. Every member is a plain field with a getter and
 * setter that read and write it directly without checks, so nulls pass through unchanged.
 */
package app.forum.post;

import android.view.View;
import android.widget.AdapterView;

import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import java.util.List;

import app.label.CodeLabel;
import net.duohuo.magapp.binyangba.classify.entity.CommitResultEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;

public class PostDraft {

	public String imageUrl;
	public String title;
	public String summary;
	/**
	 * List setters keep the caller's list itself, not a copy, so later changes to that list show
	 * through the getter.
	 */
	public List<String> tags;
	/**
	 * Set on its own; no code here ties it to the size of imagePaths.
	 */
	public int imageCount;
	public List<CodeLabel> attachments;
	public List<String> imagePaths;
	public SortTypeEntity.DataBean sortType;
	/**
	 * Holding these view references keeps the views and their context reachable for as long as
	 * this object is.
	 */
	public AdapterView<?> adapterView;
	public View itemView;
	public ForumQiNiuKeyEntity uploadKey;
	public CommitResultEntity commitResult;
	public double ratio;
	public int index;
	public boolean checked;
	/**
	 * Separate from attachments: a list of a different element type that is set and read on its
	 * own.
	 */
	public List<CommonAttachEntity> attaches;

	public void setAttaches(List<CommonAttachEntity> attaches) {
		this.attaches = attaches;
	}

	public List<CommonAttachEntity> getAttaches() {
		return attaches;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getSummary() {
		return summary;
	}

	public List<CodeLabel> getAttachments() {
		return attachments;
	}

	public ForumQiNiuKeyEntity getUploadKey() {
		return uploadKey;
	}

	public List<String> getTags() {
		return tags;
	}

	public List<String> getImagePaths() {
		return imagePaths;
	}

	public int getImageCount() {
		return imageCount;
	}

	public AdapterView<?> getAdapterView() {
		return adapterView;
	}

	public int getIndex() {
		return index;
	}

	public double getRatio() {
		return ratio;
	}

	public CommitResultEntity getCommitResult() {
		return commitResult;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public View getItemView() {
		return itemView;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	public void setCommitResult(CommitResultEntity commitResult) {
		this.commitResult = commitResult;
	}

	public void setAttachments(List<CodeLabel> attachments) {
		this.attachments = attachments;
	}

	public String getTitle() {
		return title;
	}

	public SortTypeEntity.DataBean getSortType() {
		return sortType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSortType(SortTypeEntity.DataBean sortType) {
		this.sortType = sortType;
	}

	public void setUploadKey(ForumQiNiuKeyEntity uploadKey) {
		this.uploadKey = uploadKey;
	}

	public void setItemView(View itemView) {
		this.itemView = itemView;
	}

	public void setAdapterView(AdapterView<?> adapterView) {
		this.adapterView = adapterView;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
