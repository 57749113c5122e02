/*
 * Holds a privacy policy response: a String data body, an int ret, a String text and an int
 * hasaffair, with a toString that prints all four. It implements Serializable without a
 * serialVersionUID, so the JVM derives one from the class shape, and any change to its members
 * makes earlier serialized forms unreadable.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;

/**
 * 隐私政策类
 */
public class HomePrivacyPolicyEntity implements Serializable {

	public String data;
	public int ret;
	public String text;
	public int hasaffair;

	public int getHasaffair() {
		return hasaffair;
	}

	public void setHasaffair(int hasaffair) {
		this.hasaffair = hasaffair;
	}
	public String getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// String fields are quoted and a null prints as 'null', for example
		// HomePrivacyPolicyEntity{data='x', ret=0, text='null', hasaffair=1}.
		return "HomePrivacyPolicyEntity{" +
				"data='" + data + '\'' +
				", ret=" + ret +
				", text='" + text + '\'' +
				", hasaffair=" + hasaffair +
				'}';
	}
}
