package com.samluys.tablib;

/** Told of taps on the bottom bar. */
public interface OnTabSelectListener {
    /** The selected tab was tapped again. */
    void a(int position);

    /** Another tab was selected. */
    void b(int position);

    /** The publish button, or a selected tab that shows its publish icon, was tapped. */
    void c(int position);
}
