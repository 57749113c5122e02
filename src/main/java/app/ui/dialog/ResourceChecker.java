package app.ui.dialog;

public class ResourceChecker {
}
