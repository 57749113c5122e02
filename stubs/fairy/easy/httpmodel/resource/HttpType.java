// Stand-in for the fairy.easy HttpModel network-diagnosis library: the kinds of check it runs.
package fairy.easy.httpmodel.resource;

public enum HttpType {
    DNS("DNS"), PING("PING"), TCP("TCP"), HTTP("HTTP");

    private final String name;

    HttpType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
