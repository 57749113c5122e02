/*
 * Carries one int code, fixed at construction and read by getCode.
 */
package app.jsevent;

public class CodeEvent {

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
