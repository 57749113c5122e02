/*
 * Wraps a list of HomePaiListEntity items with an int ret and a String text. getData never returns
 * null: while data is unset it returns a new empty ArrayList on each call, so items added to that
 * list are not kept.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePaiEntity implements Serializable {
	public static final long serialVersionUID = -3500025813949689854L;
	public List<HomePaiListEntity> data;
	public int ret;
	public String text;

	public List<HomePaiListEntity> getData() {
		return data != null ? data : new ArrayList<>();
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(List<HomePaiListEntity> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

}
