/*
 * A chat contact whose equality and hash come from the username alone, with a nickname-or-username
 * string form and two extra text fields.
 */
package net.duohuo.magapp.binyangba.easemob.domain;

import com.hyphenate.chat.EMContact;

import app.chat.util.ChatMessageHelper;

public class EaseUser extends EMContact{
	public String displayName;
	public String header;

	public EaseUser(String username){
		this.username = username;
	}

	public String getDisplayName() {
	    return header;
	}

	/**
	 * Reads the displayName field; when it is null, ChatMessageHelper.setUserInitial runs on this
	 * user first, and the field is read afterwards.
	 */
	public String getHeader() {
		if(displayName == null){
			ChatMessageHelper.setUserInitial(this);
		}
		return displayName;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof EaseUser)
			return (getUsername().equals(((EaseUser) o).getUsername()));
		return false;
	}

	@Override
	public int hashCode() {
		return getUsername().hashCode() * 17;
	}

	@Override
	public String toString() {
		return nick == null ? username : nick;
	}

	/**
	 * Writes the header field, which getDisplayName returns.
	 */
	public void setDisplayName(String displayName) {
	    this.header = displayName;
	}

	public void setHeader(String header) {
	    this.displayName = header;
	}
	
}
