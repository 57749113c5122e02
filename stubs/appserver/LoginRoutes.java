// The app server's stand-in: the routes of sign-in, registration, web pages, photos, uploads, weather, on the state that Api holds.
package appserver;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void add(Api api) {
    }
}
