// Stand-in for the fairy.easy HttpModel network-diagnosis library: the HTTP method of a check.
package fairy.easy.httpmodel.model;

public enum RequestMethod {
    GET, POST
}
