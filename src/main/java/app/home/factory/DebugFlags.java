package app.home.factory;

public class DebugFlags {
}
