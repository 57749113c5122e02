// The app server's stand-in: the routes of forum and classifieds, on the state that Api holds.
package appserver;

final class ForumRoutes {
    private ForumRoutes() {
    }

    static void add(Api api) {
    }
}
