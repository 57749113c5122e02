package app.main.common.core.fragment.infoflow;

public class BaiduInfoFlowFragment {
}
