package app.common.base.core.session.manager;

public class AppSession {
}
