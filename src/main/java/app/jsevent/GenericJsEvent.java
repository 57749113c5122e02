/*
 * Plain event carrying title, subtitle, description and an int status, all set at once by the
 * constructor.
 */
package app.jsevent;

public class GenericJsEvent {

    public String title;
    public String subtitle;
    public String description;
    public int status;

    /**
     * Arguments run title, subtitle, description, status; the first three are all strings, so
     * swapping two of them still compiles.
     */
    public GenericJsEvent(String title, String subtitle, String description, int status) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.status = status;
    }

    public String getTitle() {return title;}

    public String getDescription() {return description;}

    public int getStatus() {return status;}

    public String getSubtitle() {return subtitle;}
}
