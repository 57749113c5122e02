// The app server's stand-in: the routes of my pages, wallet, gifts, red packets, settings, on the state that Api holds.
package appserver;

final class MyRoutes {
    private MyRoutes() {
    }

    static void add(Api api) {
    }
}
