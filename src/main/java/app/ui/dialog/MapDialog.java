/*
 * Shows a list dialog of navigation apps and, when one is picked, hands a driving route from a
 * start coordinate to a destination coordinate to that app through an intent URI. The constructor
 * builds the list from a string array resource, and the item click maps positions 0, 1 and 2 to
 * the three start methods. Each start method first checks that the app's package is installed and
 * returns false if it is absent or if any exception occurs. A false result raises a reused
 * ConfirmDialog with an install prompt, and the list dialog is dismissed after every click.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.network.AppConstants;
import app.home.factory.ConfirmDialog;
import app.util.AppUtils;
import app.util.GpsUtils;

import net.duohuo.magapp.binyangba.R;

public class MapDialog extends Dialog {
    public Context context;
    public ConfirmDialog messageDialog;
    public ListView listView;
    public String[] items;
    /**
     * The list is built during construction, so the caller only needs to call show().
     */
    public MapDialog(Context context,double startLat, double startLon, String sname,double destLat, double destLon, String dname) {
        super(context, R.style.DialogTheme);
        this.context = context;
        showOptions(startLat,startLon,sname,destLat,destLon,dname);
    }

    public final void showOptions(final double startLat, final double startLon, final String sname, final double destLat, final double destLon, final String dname) {
        setCanceledOnTouchOutside(true);
        items = context.getResources().getStringArray(R.array.map);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_custom_list, null);
        LinearLayout.LayoutParams lp;
        // More than six entries cap the list at 580 pixels high so that it scrolls; otherwise it
        // wraps its content. Both sizes are raw pixels, not dp.
        if (items.length > 6) {// 设置列表最大高度
            lp = new LinearLayout.LayoutParams(600,
                    580);
        } else {
            lp = new LinearLayout.LayoutParams(600,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setContentView(contentView, lp);
        listView = (ListView) contentView.findViewById(R.id.lv_content);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the array resource, and a position above 2 does
                // nothing but dismiss.
                if(position==0){
                    boolean success = startBaiduMap(startLat,startLon,sname,destLat,destLon,dname,"");
                    if(!success){
                        showMessageDialog("请先安装百度地图");
                    }
                }else if(position==1){
                    boolean result = startAmap(startLat,startLon,sname,destLat,destLon,dname);
                    if(!result){
                        showMessageDialog("请先安装高德地图");
                    }
                }else if(position==2){
                    boolean result = startTencent(startLat,startLon,sname,destLat,destLon,dname);
                    if(!result){
                        showMessageDialog("请先安装腾讯地图");
                    }
                }
                // Runs after every branch, so the list closes whether or not an app launched.
                dismiss();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_content_detail,R.id.tv_content, items);
        listView.setAdapter(adapter);
    }

    /**
     * Coordinates go into the URI unconverted, as latitude,longitude pairs. A parse or launch
     * failure is printed and reported as false, so the caller shows the install prompt.
     */
    public final boolean startTencent(double startLat, double startLon, String sname, double destLat, double destLon, String dname) {
        if(isTencentInstalled()){
            Intent intent;
            try {
                intent = Intent.parseUri("qqmap://map/routeplan?type=drive" +
                        "&fromcoord="+startLat+","+startLon +
                        "&tocoord="+destLat+","+destLon +
                        "&referer=YOUR_TENCENT_MAP_KEY",0);
                intent.addCategory("android.intent.category.BROWSABLE");
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return  false;
            }
        }else {
            return false;
        }
    }

    public boolean isTencentInstalled() {
        return AppUtils.isAppInstalled(context,"com.tencent.map");
    }

    public final boolean startAmap(double startLat, double startLon, String sname, double destLat, double destLon, String dname) {
        if(isAmapInstalled()){
            try {
                // Both points go through GpsUtils.convert before use. If either comes back null,
                // the launch is abandoned and false is returned, which the caller reports the same
                // way as a missing app.
                double[] startPoints =GpsUtils.convert(startLat, startLon);
                double[] endPoints = GpsUtils.convert(destLat, destLon);
                if (startPoints == null || endPoints == null) {
                    return false;
                }
                String url = buildAmapUri(AppConstants.appNamePinyin,String.valueOf(startPoints[0]),String.valueOf(startPoints[1]),sname,String.valueOf(endPoints[0]),String.valueOf(endPoints[1]),dname);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                // Pinning the package keeps the VIEW intent from resolving to any other handler of
                // the URI.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    public boolean isAmapInstalled() {
        return AppUtils.isAppInstalled(context,"com.autonavi.minimap");
    }

    /**
     * The click handler passes an empty cityName, so the URI's region parameter is empty.
     */
    public final boolean startBaiduMap(double startLat, double startLon, String sname, double destLat, double destLon, String dname, String cityName) {
        if(isBaiduInstalled()){
            Intent intent;
            try {
                String uri = buildBaiduUri(String.valueOf(startLat),String.valueOf(startLon),sname,String.valueOf(destLat),String.valueOf(destLon),dname,cityName,AppConstants.appNamePinyin);
                intent = Intent.parseUri(uri,0);
                intent.addCategory("android.intent.category.BROWSABLE");
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return  false;
            }
        }else {
            return false;
        }
    }

    /**
     * Fills the template by position: for example, slat 1.5, slon 2.5 and sname A give
     * origin=latlng:1.5,2.5|name:A. Values are inserted as given, without URL encoding, and
     * Intent.parseUri reads the #Intent; suffix to set the scheme and target package.
     */
    public static String buildBaiduUri (String slat, String slon, String sname, String dlat, String dlon, String dname, String cityName,String src){
        String uri = "intent://map/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s" +
                "&destination=latlng:%4$s,%5$s|name:%6$s" +
                "&mode=driving&region=%7$s" +
                "&src=%8$s#Intent;" +
                "scheme=bdapp;package=com.baidu.BaiduMap;end";
        return String.format(uri,slat,slon,sname,dlat,dlon,dname,cityName,src);
    }

    public static String buildAmapUri(String pkg,String slat, String slon, String sname, String dlat, String dlon, String dname){
        String uri = "androidamap://route?" +
                "sourceApplication=%1$s&" +
                "slat=%2$s&slon=%3$s&sname=%4$s&"+
                "dlat=%5$s&dlon=%6$s&dname=%7$s&"+
                "dev=0&m=0&t=2";
        return String.format(uri,pkg,slat,slon,sname,dlat,dlon,dname);
    }

    public boolean isBaiduInstalled() {
        return AppUtils.isAppInstalled(context,"com.baidu.BaiduMap");
    }

    /**
     * Reuses one ConfirmDialog and replaces its text and OK handler on each call;
     * setContentAndOk shows it.
     */
    public final void showMessageDialog(String stringRes) {
        if(messageDialog==null){
            messageDialog = new ConfirmDialog(context);
        }
        messageDialog.setContentAndOk(stringRes,"知道了");
        messageDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
    }
}
