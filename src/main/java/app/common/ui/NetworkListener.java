package app.common.ui;

import com.dorrador.bigbang.ocr.common.utils.NetworkUtils;

/**
 * Network listener.
 */
public interface NetworkListener {

    /**
     * Loss and a change of network type arrive through separate callbacks.
     */
    void onNetworkLost();

    /**
     * @param networkType network type
     */
    void onNetworkChanged(NetworkUtils.NetworkType networkType);
}
