/*
 * Holds paging numbers, page, size and total, plus a name, each with a getter and setter that
 * store values unchecked.
 */
package app.forum.post;

public class PageInfo {

	public String name;
	public int page;
	public int size;
	public int total;

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public String getName() {
		return name;
	}

	public int getTotal() {
		return total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Takes a duration in milliseconds but stores nothing.
	 */
	public void setDuration(long durationMillis) {
	}
}
