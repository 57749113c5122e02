package module.app.base.core.data;

/**
 * The paged loading of a screen's data of type T; the screens make one before their first page
 * request.
 */
public class DataLoader<T> {
}
