/*
 * Stores list scroll and paging state as mutable public ints with matching accessors. position,
 * offset, height and cursor start at 0, page starts at 1 and footState starts at 1107. Nothing
 * here checks ranges or links the fields together.
 */
package net.duohuo.magapp.binyangba.entity.pai;

public class ViewState {


	public int     position = 0;
	public int   offset   = 0;
	public int   page     = 1;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int  height;
	public int cursor = 0;
	public int footState = 1107;

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getFootState() {
		return footState;
	}

	public void setFootState(int footState) {
		this.footState = footState;
	}
}
