/*
 * Groups one forum board's display data: name, summary, forum init data, theme type and an int
 * index. Each field is read and written directly through its getter and setter, with no checks.
 */
package app.forum.post;

import net.duohuo.magapp.binyangba.entity.forum.ForumInitEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;

public class ForumBoard {

	public String name;
	public String summary;
	public ForumInitEntity.DataEntity forum;
	public ThemeTypeEntity theme;
	public int index;

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public int getIndex() {
		return index;
	}

	public void setTheme(ThemeTypeEntity theme) {
		this.theme = theme;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public ForumInitEntity.DataEntity getForum() {
		return forum;
	}

	public ThemeTypeEntity getTheme() {
		return theme;
	}

	public void setForum(ForumInitEntity.DataEntity forum) {
		this.forum = forum;
	}

	/**
	 * Stores nothing and changes no field; only setIndex updates index.
	 */
	public void onSelected(int index) {
	}
}
