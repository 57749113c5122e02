/*
 * Base item carrying only a mutable selected flag for selection lists.
 */
package app.ui.list;

// 可选中项目的Item抽象类
public abstract class SelectableItem<T> {
  public boolean selected;
}
