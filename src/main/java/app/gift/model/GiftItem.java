/*
 * Keeps a gift's label, display data, position and count, and extends TextHolder so the source
 * page name is stored as its text. Fields are written only through plain setters, and getType
 * returns the same value as getPosition.
 */
package app.gift.model;

import app.base.TextHolder;
import net.duohuo.magapp.binyangba.entity.gift.GiftDisplayEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;

public class GiftItem extends TextHolder {

	public String label;
	public GiftDisplayEntity display;
	public int position;
	public int count;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPosition() {
		return position;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Does nothing with the new source data and leaves all fields unchanged.
	 */
	public void onGiftSourceChanged(GiftSourceEntity data) {

	}

	public void setDisplay(GiftDisplayEntity display) {
		this.display = display;
	}

	public GiftDisplayEntity getDisplay() {
		return display;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabel(int label) {
		// Stores the number as text, so 3 becomes "3" and getLabel returns a String.
		setLabel(String.valueOf(label));
	}

	/** The page that opened the gift dialog; subscribers compare it through getTag(). */
	public void setSourceName(String sourceName) {
		setText(sourceName);
	}

	/** 1 when the gift was sent, as getPosition(). */
	public int getType() {
		return getPosition();
	}
}
