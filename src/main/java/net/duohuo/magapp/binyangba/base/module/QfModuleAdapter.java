/*
 * A base sub-adapter for vlayout's DelegateAdapter that sends each of a module's three jobs down a
 * chain of plain delegating methods, so whichever link a subclass overrides is reached from every
 * link above it. The layout chain runs from onCreateLayoutHelper to createDataProvider, the data
 * chain from b to getReply, and the bind chain from onBindViewHolderWithOffset to onBindItem. The
 * last link of each chain does nothing or returns null. After each bind, while the exposed flag is
 * false, the exposure chain from a to onExposed runs with the data chain's result.
 */
package net.duohuo.magapp.binyangba.base.module;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One module of an info-flow list: a vlayout sub-adapter that shows the data T of one module.
 * <p>
 * A module has three jobs: its layout helper, its data, and the bind of a row with the row's place
 * in the whole list; after a bind it may report its exposure once. The modules name these jobs in
 * several ways, so each name below leads to the next and whichever one a module overrides is used.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    /**
     * The module's line (type) as the server sends it; read back by the exposure and click events.
     */
    private int moduleType;

    /**
     * True once an exposure method has reported this module, so it is reported only once.
     */
    private boolean exposed;

    /**
     * setLine writes through here, and getModuleType and getModulePosition both read this one
     * stored value.
     */
    public void setType(int type) {
        this.moduleType = type;
    }

    public void setLine(int line) {
        setType(line);
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getModulePosition() {
        return moduleType;
    }

    // ---- layout helper ----

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The first of createLayoutHelper through createDataProvider that a subclass overrides
        // supplies the helper; with none of them overridden, the result is null.
        return createLayoutHelper();
    }

    public LayoutHelper createLayoutHelper() {
        return getAdDataProvider();
    }

    public LayoutHelper getAdDataProvider() {
        return createAdDataProvider();
    }

    public LayoutHelper createAdDataProvider() {
        return getModuleHolder();
    }

    public LayoutHelper getModuleHolder() {
        return getHelper();
    }

    public LayoutHelper getHelper() {
        return getDataProvider();
    }

    public LayoutHelper getDataProvider() {
        return getAdProvider();
    }

    public LayoutHelper getAdProvider() {
        return createModule();
    }

    public LayoutHelper createModule() {
        return createHelper();
    }

    public LayoutHelper createHelper() {
        return createDataProvider();
    }

    public LayoutHelper createDataProvider() {
        return null;
    }

    // ---- data ----

    public T b() {
        // A module that overrides only getReply gets its value here after ten calls, while one
        // that overrides getData cuts the chain there and getReply is never reached.
        return getData();
    }

    public T getData() {
        return getEntity();
    }

    public T getEntity() {
        return getModuleData();
    }

    public T getModuleData() {
        return getItems();
    }

    public T getItems() {
        return getModuleEntity();
    }

    public T getModuleEntity() {
        return getItemData();
    }

    public T getItemData() {
        return getDataItem();
    }

    public T getDataItem() {
        return getHeadItem();
    }

    public T getHeadItem() {
        return getItemEntity();
    }

    public T getItemEntity() {
        return getReply();
    }

    public T getReply() {
        return null;
    }

    /**
     * The key that tells this module apart across list updates; by default the module itself.
     */
    public Object getItemKey() {
        // Identity by default, so two module objects never share a key even when their data is
        // equal.
        return this;
    }

    // ---- bind ----

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    /**
     * Binds first and checks exposure after, so an exposure override sees a filled row. Nothing
     * here resets exposed, so once a returns true, later binds skip the exposure chain.
     */
    @Override
    public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        c(holder, position, offsetTotal);
        if (!exposed) {
            // A false answer, which onExposed gives by default, leaves the flag unset, so the
            // chain runs again on the next bind of any row of this module.
            exposed = a(holder, b());
        }
    }

    public void c(VH holder, int position, int offsetTotal) {
        onBindViewHolder(holder, position, offsetTotal);
    }

    /**
     * Three-argument link of the bind chain, reached from onBindViewHolderWithOffset; the
     * two-argument onBindViewHolder above is a separate, empty method.
     */
    public void onBindViewHolder(VH holder, int position, int offsetTotal) {
        bindData(holder, position, offsetTotal);
    }

    public void bindData(VH holder, int position, int offsetTotal) {
        bindModuleData(holder, position, offsetTotal);
    }

    public void bindModuleData(VH holder, int position, int offsetTotal) {
        bindViewHolder(holder, position, offsetTotal);
    }

    public void bindViewHolder(VH holder, int position, int offsetTotal) {
        bindItem(holder, position, offsetTotal);
    }

    public void bindItem(VH holder, int position, int offsetTotal) {
        onBindModule(holder, position, offsetTotal);
    }

    public void onBindModule(VH holder, int position, int offsetTotal) {
        bindModuleViewHolder(holder, position, offsetTotal);
    }

    public void bindModuleViewHolder(VH holder, int position, int offsetTotal) {
        bindItemView(holder, position, offsetTotal);
    }

    public void bindItemView(VH holder, int position, int offsetTotal) {
        bindAd(holder, position, offsetTotal);
    }

    public void bindAd(VH holder, int position, int offsetTotal) {
        onBindItem(holder, position, offsetTotal);
    }

    /**
     * Default end of the bind chain: with no override along it, a bind leaves the row as it was.
     */
    public void onBindItem(VH holder, int position, int offsetTotal) {
    }

    // ---- exposure: true once the module's exposure is reported ----

    public boolean a(VH holder, T data) {
        return trackBindEvent(holder, data);
    }

    public boolean trackBindEvent(VH holder, T data) {
        return trackExposure(holder, data);
    }

    public boolean trackExposure(VH holder, T data) {
        return recordExposure(holder, data);
    }

    public boolean recordExposure(VH holder, T data) {
        return onModuleBound(holder, data);
    }

    public boolean onModuleBound(VH holder, T data) {
        return onItemViewed(holder, data);
    }

    public boolean onItemViewed(VH holder, T data) {
        return onItemExposure(holder, data);
    }

    public boolean onItemExposure(VH holder, T data) {
        return onExposed(holder, data);
    }

    public boolean onExposed(VH holder, T data) {
        return false;
    }
}
