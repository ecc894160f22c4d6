/*
 * Classifies the active network through ConnectivityManager. No service, no active network or a
 * disconnected one gives NETWORK_NONE, and TYPE_MOBILE gives NETWORK_MOBILE. Every other connected
 * type, ethernet included, counts as NETWORK_WIFI.
 */
package seldania.seldania.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 没有网络，0 移动网络，1 WIFI(及其它不计流量的网络)
 */
public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_WIFI;
    }
}
