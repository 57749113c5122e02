// The app server's stand-in: the routes of chat: contacts, groups, messages, on the state that Api holds.
package appserver;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void add(Api api) {
    }
}
