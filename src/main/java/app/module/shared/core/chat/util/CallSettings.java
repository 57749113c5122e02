package app.module.shared.core.chat.util;

public class CallSettings {
}
