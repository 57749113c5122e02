package app.common.base.core.event;

/** The recommended-friends list should reload. */
public class RefreshRecommendEvent {
}
