/*
 * Supplies BaseServiceHelper with the details for binding to a service in another package. All
 * package, class, action and extra names are read from StringTable. createBindIntent first starts
 * one component of that package, passing this app's package name, and then returns an intent
 * naming a second component. buildStatus records whether the inherited bindService call succeeded
 * and whether the package is installed.
 */
package com.mob.commons.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mob.commons.StringTable;

public class ServiceHelper extends BaseServiceHelper {
    
    /**
     * getPackageInfo throws when the package is absent, so any exception means not installed.
     */
    private boolean isHelperInstalled() {
        try {
            context.getPackageManager().getPackageInfo(
                StringTable.get(138), 0);
            return true;
        } catch(Exception e) {
        }
        return false;
    }
    
    /**
     * A failure to start is passed to ErrorReporter and does not stop createBindIntent from
     * returning its intent.
     */
    private void startHelperService() {
        try {
            Intent intent = new Intent();
            intent.setClassName(StringTable.get(138),
                StringTable.get(139));
            intent.setAction(StringTable.get(141));
            intent.putExtra(StringTable.get(142), packageName);
            intent.putExtra(StringTable.get(143), true);
            context.startService(intent);
        } catch(Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }
    
    public ServiceHelper(Context context) {
        super(context);
    }
    
    /** 创建绑定Service的Intent的对象  */
    @Override
    public Intent createBindIntent() {
        startHelperService();
        
        Intent intent = new Intent();
        intent.setClassName(
            StringTable.get(138),
            StringTable.get(140) );
        intent.setAction(StringTable.get(144) );
        intent.putExtra(StringTable.get(142), packageName);
        return intent;
    }
    
    /** 获取绑定状态  */
    @Override
    public BindState buildStatus(IBinder binder) {
        BindState state = new BindState();
        // Stores the result of the inherited bindService call, made with the given binder, a count
        // of 3 and an empty string array.
        state.bound = bindService(
            StringTable.get(69),
            binder,
            StringTable.get(145),
            3,
            new String[0]);
        
        state.helperInstalled = isHelperInstalled();
        return state;
    }
    
}
