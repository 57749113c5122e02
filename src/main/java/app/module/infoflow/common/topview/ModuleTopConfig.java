package app.module.infoflow.common.topview;

public class ModuleTopConfig {
}
