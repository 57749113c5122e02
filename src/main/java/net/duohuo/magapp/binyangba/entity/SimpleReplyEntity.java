/*
 * Minimal reply holding a status code and text, Serializable with a fixed version id.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class SimpleReplyEntity implements Serializable {

	/**
	 * Keeping this value unchanged keeps earlier serialized replies readable.
	 */
	public static final long serialVersionUID = 2853156909079475272L;
	public int ret;         //返回状态码
	public String text;            //返回文本

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}
}
