package app.ui;

public class TypePopup {
}
