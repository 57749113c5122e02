package com.samluys.tablib;

/** Told of taps on the bottom bar. */
public interface OnTabSelectListener {
    /** The selected tab was tapped again. */
    void a(int position);

    /** Another tab was selected. */
    void b(int position);

    /** The publish button, or a selected tab that shows its publish icon, was tapped. */
    void c(int position);

    /** A tab that opens its link instead of showing a page was tapped; the bar stays as it is. */
    void d(int position);

    /** Not called by the bar; declared for listeners that the main screen leaves empty. */
    void e(int position);

    /** Asked before a tab is selected: true keeps the current tab (for example to sign in first). */
    boolean f(int position);
}
