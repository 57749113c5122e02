package app.event.pai;

/** The feed should reload. */
public class PaiRefreshEvent {



}
