// The app server's stand-in: the routes of the feed (pai), topics, meet, short videos, on the state that Api holds.
package appserver;

final class PaiRoutes {
    private PaiRoutes() {
    }

    static void add(Api api) {
    }
}
