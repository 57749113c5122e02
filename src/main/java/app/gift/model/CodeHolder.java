/*
 * Wraps one int code that is set in the constructor and read through getCode.
 */
package app.gift.model;

public class CodeHolder {

	public int code;

	public CodeHolder(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
