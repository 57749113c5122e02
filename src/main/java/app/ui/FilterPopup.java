package app.ui;

public class FilterPopup {
}
