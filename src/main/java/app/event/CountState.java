/*
 * Mutable count, limit and checked flag with plain accessors. No check ties count to limit, so
 * either may take any int, and all three start at zero or false.
 */
package app.event;

public class CountState {
    public int count;
    public int limit;
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTitle(String title) {
    }

    public void setPosition(int position) {
    }

    public void setSubtitle(String subtitle) {
    }
}
