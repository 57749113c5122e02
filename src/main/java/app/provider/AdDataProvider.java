package app.provider;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * The layout of an info-flow module's rows, as the modules' adapters hand it to the
 * DelegateAdapter.
 */
public abstract class AdDataProvider extends LayoutHelper {
}
