package app.widget;

public class BaseSettingLoader {
}
