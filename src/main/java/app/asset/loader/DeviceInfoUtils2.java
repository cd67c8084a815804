/*
 * Collects device identifiers and display size: MAC address, a size-dependent device key, IMEI or
 * MEID, subscriber ID, Android ID, screen size and a local IP address. getMacAddress depends on
 * getLocalIpAddress to pick the network interface. The two telephony getters return an empty
 * string above API 28 or without the checked permission. Most methods swallow exceptions and fall
 * back to a default instead of throwing.
 */
package app.asset.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfoUtils2 {

    public static String getMacAddress() {
        // This default is returned when any step below throws, including a null address, interface
        // or hardware address.
        String  macAddress = HexDecryptUtils.decrypt(new byte[]{}, 58);
        try {
            InetAddress netAddress = getLocalIpAddress();
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(netAddress);
            byte[] mac = networkInterface.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                //字节转换为整数
                int temp = mac[i] & 0xff;
                String hex = Integer.toHexString(temp);
                // Single digits are zero-padded, so bytes 0x0A and 0xFF become "0A:FF" after the
                // upper-casing below.
                if (hex.length() == 1) {
                    buf.append("0" + hex);
                } else {
                    buf.append(hex);
                }
            }
            macAddress = buf.toString().toUpperCase();
        }catch (Exception ignored){
        }
        return macAddress;
    }

    public static String getDeviceKey(Context context) {
        // Which of the two decrypted keys is returned depends only on
        // DeviceInfoUtils.isLargeScreen.
        if (DeviceInfoUtils.isLargeScreen(context)) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 213);
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 235);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {

        String imei = "";
        // Returns empty above API 28, or when the permission named by the decrypted string is not
        // granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 15)) != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 130));
            // The version-specific branch below replaces this first read; if that branch throws,
            // this value is kept.
            imei = telephonyManager.getDeviceId() != null?telephonyManager.getDeviceId():imei;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = telephonyManager.getDeviceId() != null?telephonyManager.getDeviceId():imei;
            } else {
                // On API 26 and later, the MEID is used when no IMEI is reported, and the MEID may
                // itself be null.
                imei = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
            }
        }catch (Exception ignored) {
        }
        return imei;
    }

    public static ScreenSize getScreenSize(Context context) {
        ScreenSize screenSize = new ScreenSize(0, 0);

        // An Activity reports its decor view's visible display frame, which can be smaller than
        // the physical display; other contexts use the default display's metrics.
        if (context instanceof Activity) {
            Rect outRect = new Rect();
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            View view = window.getDecorView();
            view.getWindowVisibleDisplayFrame(outRect);
            screenSize = new ScreenSize(outRect.width(), outRect.height());
        } else {
            WindowManager wm = ((WindowManager)
                    context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 134)));
            // Without a window manager, the 0 by 0 size created above is returned.
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenSize = new ScreenSize(dm.widthPixels, dm.heightPixels);
            }
        }
        return screenSize;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The setting name comes from HexDecryptUtils, and the result is null when that setting is
        // absent.
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 114));

    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String subscriberId = "";

        // This is the same gate as getImei: above API 28, or with an ungranted permission, the
        // result is empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 72)) != PackageManager.PERMISSION_GRANTED) {
            return subscriberId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 214));
            subscriberId = telephonyManager.getSubscriberId() != null?telephonyManager.getSubscriberId():subscriberId;
        } catch (Exception e){
            // Failures are printed to standard output and the empty default is kept.
            System.out.println(e.toString());
        }
        return subscriberId;
    }

    //获取到本机IP
    public static InetAddress getLocalIpAddress() {
        // Returns the first address, in interface order, that is neither loopback nor contains the
        // decrypted filter string; it returns null when none qualifies or enumeration fails.
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface ni = en.nextElement();
                Enumeration<InetAddress> address = ni.getInetAddresses();
                while (address.hasMoreElements()) {
                    ip = address.nextElement();
                    // 跳过回环地址及含过滤字符串的地址
                    if (!ip.isLoopbackAddress()
                            && !ip.getHostAddress().contains(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                        break;
                    } else {
                        // Resetting to null keeps a rejected address from being returned when an
                        // interface's address list runs out.
                        ip = null;
                    }
                }
                if (ip != null) {
                    return ip;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
