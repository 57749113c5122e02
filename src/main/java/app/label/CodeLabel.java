/*
 * Immutable pair of an int code and a label string, both final and set once in the constructor.
 */
package app.label;

public class CodeLabel {
    public final int code;
    public final String label;

    public CodeLabel(int code, int unused, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
