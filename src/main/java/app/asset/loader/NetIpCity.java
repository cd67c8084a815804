package app.asset.loader;

import app.network.NetworkUtils;

// The device's IP address and city for the game. No lookup of the city is named anywhere, so it is empty.
public class NetIpCity {

    private static final NetIpCity instance = new NetIpCity();

    public static NetIpCity getInstance() {
        return instance;
    }

    public String getIp() {
        String ip = NetworkUtils.getLocalIp();
        return ip == null ? "" : ip;
    }

    public String getCity() {
        return "";
    }
}
