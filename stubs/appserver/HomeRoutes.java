// The app server's stand-in: the routes of home, columns and info-flow modules, discover, channels, on the state that Api holds.
package appserver;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void add(Api api) {
    }
}
