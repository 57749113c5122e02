package app.base.common.core.config.host;

public class ApiHost {
}
