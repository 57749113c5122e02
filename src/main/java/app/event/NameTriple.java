/*
 * Holds three strings set by the constructor. getFirst and getSecond turn a null field into an
 * empty string, while getThird returns its field as stored, so it may be null.
 */
package app.event;

public class NameTriple {
    public String first;
    public String second;
    public String third;

    public NameTriple(String first, String second, String third) {
        this.second = second;
        this.first = first;
        this.third = third;
    }

    public String getSecond() {
        return second != null ? second : "";
    }

    public String getFirst() {
        return first != null ? first : "";
    }

    public String getThird() {
        return third;
    }
}
