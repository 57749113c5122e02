package app.event;

import app.base.BaseModel;

/**
 * Width, height and depth integers, zero until set; no range check. text names the page (the
 * webview's tag) that sent them.
 */
public class DimensionInfo extends BaseModel {
    public int width;
    public int height;
    public int depth;
    public String text;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void setText(String text) {
        this.text = text;
    }
}
