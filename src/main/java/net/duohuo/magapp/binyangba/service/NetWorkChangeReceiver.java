/*
 * Broadcast receiver that, on each delivery, reads the mobile and Wi-Fi network info from the
 * connectivity service. It returns early when either is null and takes no further action in any
 * case.
 */
package net.duohuo.magapp.binyangba.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception from the service lookup is caught and printed, so the receiver never
        // throws.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//gprs网络
            NetworkInfo wift = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi网络
            if (gprs == null || wift == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
