/*
 * Six-string record whose fields are all set once by the constructor and read through plain
 * getters.
 */
package app.jsevent.stub;

public class MultiFieldEvent {

    public String name;
    public String owner;
    public String label;
    public String kind;
    public String size;
    public String source;

    /**
     * Parameters run label, name, kind, size, owner, source, which differs from the field
     * declaration order; size is a string too, so a swapped argument compiles without error.
     */
    public MultiFieldEvent(String label, String name, String kind, String size, String owner, String source) {
        this.name = name;
        this.kind = kind;
        this.size = size;
        this.owner = owner;
        this.label = label;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getOwner() {
        return owner;
    }
}
