package app.core.base.common.home.factory;

public class FactoryPostprocessor {
}
