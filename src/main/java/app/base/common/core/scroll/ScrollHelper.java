package app.base.common.core.scroll;

public class ScrollHelper {
}
