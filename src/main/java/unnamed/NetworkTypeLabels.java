/*
 * Maps the current network type, read through NetworkUtils, to a label that TextResources.getText
 * resolves from a per-type key; the Context argument is not used.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeLabels {
    public static String getNetworkTypeLabel(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String networkTag = "";
        switch (networkType){
            case NETWORK_ETHERNET:
                networkTag = "cGd/cGt/d20=";
                break;
            case NETWORK_WIFI:
                networkTag = "YnpxfA==";
                break;
            case NETWORK_4G:
                networkTag = "AXQ=";
                break;
            case NETWORK_3G:
                networkTag = "BnQ=";
                break;
            case NETWORK_2G:
                networkTag = "B3Q=";
                break;
            // Any type not matched above, such as an unknown connection or no connection at all,
            // shares this fallback key.
            default:
                networkTag = "e2Z7eQ==";
                break;

        }
        return TextResources.getText(networkTag);
    }
}
