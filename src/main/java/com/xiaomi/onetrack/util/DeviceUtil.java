/*
 * Collects device identifiers and system facts for event reporting: IMEI and 14-digit ID lists,
 * IMSI lists, serial number, GSF ID, advertising ID, ROM version, device type, screen resolution
 * and storage size. The static initializer resolves reflection handles once. Later calls use those
 * handles, and where a handle is null they fall back to other lookups or return null or "". Most
 * results are kept in static fields only when non-empty, so a failed lookup runs again on the next
 * call. The exception is getDeviceIdList, which stores its first attempt even when that attempt is
 * null. Each raw identifier getter feeds up to three DigestUtils-based getters, and each of those
 * keeps its own cache.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息工具类
 *
 * @description 获取设备标识、系统属性、存储和屏幕等信息。
 */
public class DeviceUtil {
    private static final String dependencyDefault = null;
    private static final String activityDependency = null;
    private static final String ownTag;

    /**
     * Bounds for IMSI length. isValidImsi tests the same 6..15 range inclusively but uses
     * literals, so editing these constants alone does not change validation.
     */
    public static final int maxImsiLength = 15;
    public static final int minImsiLength = 6;
    /**
     * These mirror the exact lengths tested by isValidImei15 and isValidImei14, which also use
     * literals rather than these fields.
     */
    private static final int imeiLength = 15;
    private static final int meidLength = 14;

    /**
     * Each cache is written only with a non-empty value, so an empty lookup is not remembered and
     * runs again on the next call.
     */
    private static String romVersionCache;
    private static String serialCache;
    private static String gsfIdCache;
    private static String gaidCache;
    private static String deviceTypeCache;
    private static String primaryDeviceIdCache;
    private static Boolean signatureMatchCache;
    /**
     * Set only by getDeviceIdList from its sorted list: the smallest entry, and the second one
     * when the list has at least two.
     */
    private static volatile String firstImei;
    private static volatile String secondImei;
    /**
     * Derived-value caches. Each is filled from its raw getter on first non-empty success and is
     * independent of the others.
     */
    private static String digestedImeiCache;
    private static String encodedImeiCache;
    private static String digestedSecondImeiCache;
    private static String encodedSecondImeiCache;
    private static String hashedImeiCache;
    private static String hashedSecondImeiCache;
    private static String encodedPrimaryImeiCache;
    private static String hashedPrimaryImeiCache;
    private static String digestedSerialCache;
    private static String encodedSerialCache;
    private static String hashedSerialCache;

    /**
     * Becomes true after the first attempt that passes the permission check, even if that attempt
     * yields null or an empty list. From then on the lookup is not repeated.
     */
    private static volatile boolean imeiListCached = false;
    private static volatile List<String> imeiListCache;

    /**
     * Reflection handles filled by the static initializer. A null handle means resolution failed,
     * and the methods that need it fall back or return null.
     */
    private static Method systemPropertyGetter;
    private static Object telephonyServiceInstance;
    private static Method imeiListGetter;
    private static Method deviceIdListGetter;
    private static Method imeiSlotGetter;
    private static Method imeiSlotGetterApi21;

    static {
        // Resolves a static method taking one String key. readSystemProperty invokes it, and it
        // returns null for every key when this lookup fails.
        try {
            Class<?> buildConfigClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 140));
            systemPropertyGetter = buildConfigClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 217), String.class);
        } catch (Throwable e1) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 243),
                    Base64DecryptUtils.decrypt(new byte[]{}, 193) + e1.getMessage());
        }

        try {
            // Steps run in order inside one try. If, for example, the imeiListGetter lookup
            // throws, telephonyServiceInstance is already set but deviceIdListGetter and
            // imeiSlotGetter stay null.
            Class<?> telephonyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 111));
            telephonyServiceInstance = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 250)).invoke(null);
            imeiListGetter = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            deviceIdListGetter = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            imeiSlotGetter = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 176), int.class);
        } catch (Throwable e1) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 18),
                    Base64DecryptUtils.decrypt(new byte[]{}, 80) + e1.getMessage());
        }

        try {
            // Resolved only on API 21+. getImeiListApi21 invokes it per slot on the platform
            // TelephonyManager with a slot index argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imeiSlotGetterApi21 = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 152)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 166), int.class);
            }
        } catch (Throwable e1) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 29) + e1.getMessage());
        }
        // Assigned outside the try blocks because a static final field must be set however the
        // lookups above end.
        ownTag = HexDecryptUtils.decrypt(new byte[]{}, 119);
    }

    /**
     * RomHelper - ROM属性读取与签名检测
     */
    public static class RomHelper {
        /**
         * Compared by isSignatureMatched against the first signing certificate of one fixed
         * package.
         */
        private static final Signature expectedSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 51));

        /**
         * One-element array filled on first use. The array stays non-null even when the signature
         * lookup failed, so a failed lookup is never repeated.
         */
        private static Signature[] cachedSignatures;

        private static final String primaryRomKey = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        private static final String secondaryRomKey = HexDecryptUtils.decrypt(new byte[]{}, 30);
        private static final String thirdRomKey = Base64DecryptUtils.decrypt(new byte[]{}, 68);
        private static final String fourthRomKey = HexDecryptUtils.decrypt(new byte[]{}, 31);
        private static final String fifthRomKey = Base64DecryptUtils.decrypt(new byte[]{}, 188);

        private RomHelper() {
        }

        /**
         * 获取ROM版本
         */
        public static String getRomProperty(Context context) {
            // On API 17+ a non-empty global setting wins outright and skips every branch below.
            // Any exception just falls through to the property and file lookups.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String globalValue = Settings.Global.getString(contentResolver, HexDecryptUtils.decrypt(new byte[]{}, 249));
                    if (!TextUtils.isEmpty(globalValue)) {
                        return globalValue;
                    }
                } catch (Exception ignored) {
                }
            }

            try {
                String deviceProduct = Build.PRODUCT;
                // The value may be null or the text "null" when the reflected getter is
                // unavailable or returns nothing. TextUtils.equals then simply does not match.
                String propertyValue = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 79));

                String romType = detectRomType();

                // && binds tighter than ||. useSecondaryKey is true when the ROM type equals the
                // first constant and the product is neither of the next two, or when the product
                // equals either of the last two, whatever the ROM type.
                boolean useSecondaryKey = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96), romType) &&
                        !HexDecryptUtils.decrypt(new byte[]{}, 181).equals(deviceProduct) &&
                        !Base64DecryptUtils.decrypt(new byte[]{}, 131).equals(deviceProduct) ||
                        Base64DecryptUtils.decrypt(new byte[]{}, 165).equals(deviceProduct) ||
                        Base64DecryptUtils.decrypt(new byte[]{}, 206).equals(deviceProduct);

                String romProperty = null;

                // The product picks the source: one product reads a system property, another
                // product (with a matching property) or a third product reads one file, and every
                // other product reads one of two files chosen by useSecondaryKey.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 108), deviceProduct)) {
                    romProperty = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 140), deviceProduct) &&
                        TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178), propertyValue) ||
                        TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 59), deviceProduct)) {
                    romProperty = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 96));
                } else {
                    if (useSecondaryKey) {
                        romProperty = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    } else {
                        romProperty = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 83));
                    }
                }

                // Null or empty becomes "", so this method never returns null. Callers only need
                // an isEmpty check.
                if (!TextUtils.isEmpty(romProperty)) {
                    romProperty = romProperty.trim();
                } else {
                    romProperty = "";
                }

                return romProperty;
            } catch (Exception e) {
                Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 244), e);
                return "";
            }
        }

        /**
         * 检查签名是否匹配
         */
        public static boolean isSignatureMatched(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            // Null-safe. A failed package lookup gives false rather than an exception.
            return cachedSignatures[0] != null && cachedSignatures[0].equals(expectedSignature);
        }

        private static Signature getPackageSignature(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for
                // packageInfo.signatures to be populated. A missing package throws, is swallowed
                // and yields null.
                PackageInfo packageInfo = pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 70), 64);
                return extractFirstSignature(packageInfo);
            } catch (Exception e) {
                // Ignore
            }
            return null;
        }

        /**
         * Only index 0 is used. Packages with several signers are judged by their first
         * certificate alone.
         */
        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        /**
         * Returns at most the first line, read through a 512-char buffer. A missing file or read
         * error is logged and gives "", never null.
         */
        private static String readFirstLine(String path) {
            BufferedReader reader = null;
            String result = "";
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String line = reader.readLine();
                if (line != null) {
                    result += line;
                }
            } catch (Exception e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 89), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            return result;
        }

        /**
         * Creates an instance through a reflected no-arg static factory; the Class argument is
         * ignored as receiver for a static call. It then parses an instance method's value as an
         * int and compares it against up to four int constants read from another class's static
         * fields. The first match picks the label and no later constants are read. For example,
         * value 3 with first constant 3 returns the first label. No match or any failure returns
         * "".
         */
        private static String detectRomType() {
            String result = "";
            try {
                Class<?> targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                Object instance = targetClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 207)).invoke(targetClass);
                Method valueMethod = targetClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                Object value = valueMethod.invoke(instance);
                // A non-numeric value throws NumberFormatException, which the Throwable catch
                // turns into "".
                int romNumber = Integer.parseInt(String.valueOf(value));

                Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 13));
                // The (Object) cast selects String.valueOf(Object). When readStaticField returns
                // null this yields "null", parseInt throws, and the result is "".
                int firstCode = Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, HexDecryptUtils.decrypt(new byte[]{}, 85))));
                if (romNumber == firstCode) {
                    result = Base64DecryptUtils.decrypt(new byte[]{}, 236);
                } else {
                    int secondCode = Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, Base64DecryptUtils.decrypt(new byte[]{}, 22))));
                    if (romNumber == secondCode) {
                        result = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                    } else {
                        int thirdCode = Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, HexDecryptUtils.decrypt(new byte[]{}, 32))));
                        if (romNumber == thirdCode) {
                            result = HexDecryptUtils.decrypt(new byte[]{}, 226);
                        } else {
                            int fourthCode = Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, Base64DecryptUtils.decrypt(new byte[]{}, 236))));
                            if (romNumber == fourthCode) {
                                result = Base64DecryptUtils.decrypt(new byte[]{}, 220);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 145) + e.getMessage());
            }
            return result;
        }

        /**
         * getDeclaredField finds only fields declared on that exact class, not inherited ones.
         * setAccessible lets private fields be read. The unchecked cast defers any type mismatch
         * to the caller.
         */
        private static <T> T readStaticField(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 237), e);
                return null;
            }
        }
    }

    /**
     * GAIDClient - Google Advertising ID客户端
     * <p>
     * Functionality:
     * - GAID获取
     * - Ad Tracking状态检测
     */
    public static class GAIDClient {
        private static final String gaidPlaceholder = null;

        /**
         * Turns the asynchronous bindService callback into a blocking call. getService waits on
         * this object's monitor, and onServiceConnected stores the binder and wakes the waiter.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            /**
             * 30,000 ms, the most getService waits before giving up.
             */
            private final static int timeoutMillis = 1000 * 30;
            private boolean disconnected;
            private IBinder service;

            private AdvertisingConnection() {
                disconnected = false;
            }

            /**
             * Returns at once when a binder is already stored, and returns null without waiting
             * after a disconnect. Otherwise it waits once for up to 30 s and throws
             * InterruptedException if no binder arrived. Bind callbacks are delivered on the main
             * thread, so calling this from the main thread blocks the callback and always ends in
             * the timeout.
             */
            public IBinder getService() throws InterruptedException {
                if (service != null) return service;
                if (service == null && !disconnected) {
                    synchronized (this) {
                        wait(timeoutMillis);
                        if (service == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 117));
                        }
                    }
                }
                return service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Recording the disconnect makes later getService calls return null instead of
                // waiting the full timeout.
                disconnected = true;
                this.service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // notifyAll requires holding the monitor, otherwise IllegalMonitorStateException
                // is thrown, so the store and the wake-up share one synchronized block.
                synchronized (this) {
                    this.service = service;
                    notifyAll();
                }
            }
        }

        /**
         * Hand-written binder client. Each call writes the interface token, transacts a fixed
         * code, rethrows any remote exception through readException, then reads the reply value.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remoteBinder;

            public AdvertisingIdProxy(IBinder remoteBinder) {
                this.remoteBinder = remoteBinder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            public String getAdvertisingId() throws RemoteException {
                // With no binder it returns "" without touching parcels. The remote call uses
                // transaction code 1 and reads a String reply.
                if (remoteBinder == null) return "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                    remoteBinder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels are recycled in finally so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean setAdTrackingLimit(boolean optOutOfTracking) throws RemoteException {
                if (remoteBinder == null) return false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                    // Sends 1 for true and 0 for false with transaction code 2. Any non-zero reply
                    // int is reported as true.
                    data.writeInt(optOutOfTracking ? 1 : 0);
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private GAIDClient() {
        }

        /**
         * Returns "" without binding when the package check fails. Otherwise it binds with
         * BIND_AUTO_CREATE, blocks in getService for up to 30 s and queries the ID. Any exception
         * is logged and gives "".
         */
        public static String getGaid(Context context) {
            if (!isGooglePlayInstalled(context)) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 172));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    final AdvertisingIdProxy service = new AdvertisingIdProxy(connection.getService());
                    return service.getAdvertisingId();
                }
            } catch (Exception e) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 28), e);
            } finally {
                // Runs on every path after the install check, including when bindService returned
                // false.
                context.unbindService(connection);
            }
            return "";
        }

        /**
         * Same bind, wait and unbind sequence as getGaid. It sends transaction 2 with true and
         * returns the reply flag, or false on any failure or when the package is absent.
         */
        public static boolean isAdTrackingLimited(Context context) {
            if (!isGooglePlayInstalled(context)) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 184));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 193));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    final AdvertisingIdProxy service = new AdvertisingIdProxy(connection.getService());
                    return service.setAdTrackingLimit(true);
                }
            } catch (Exception e) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 125), e);
            } finally {
                context.unbindService(connection);
            }
            return false;
        }

        /**
         * Only NameNotFoundException counts as absent. Any other exception from getPackageInfo
         * propagates to the caller.
         */
        private static boolean isGooglePlayInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 154), 16384);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * 事件携带的设备标识：可读取IMEI时为其哈希，否则为""
     */
    public static String getDeviceId(Context context) {
        // Besides returning the hash, this fills hashedImeiCache, which getDeviceIdType reads.
        return getHashedImei(context);
    }

    /**
     * 设备标识类型：1为IMEI哈希，0为无
     */
    public static int getDeviceIdType() {
        // Reads only the cache and triggers no lookup. It reports 0 until getHashedImei or
        // getDeviceId has produced a non-empty hash, so call order matters.
        return TextUtils.isEmpty(hashedImeiCache) ? 0 : 1;
    }

    /**
     * 国际版推荐事件携带的标识：谷歌广告id
     */
    public static String getRecommendId(Context context) {
        // Delegates to getGaid, which may bind to a service twice and block for up to 30 s each
        // time.
        return getGaid(context);
    }

    public static String getDeviceModel() {
        return getDeviceModelProp();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取首个IMEI
     */
    public static String getImei(Context context) {
        // The fast path reads the volatile field. Otherwise getDeviceIdList fills it on success.
        // That list is fetched at most once after permission is granted, so a failed first fetch
        // makes every later call return "".
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        getDeviceIdList(context);
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        return "";
    }

    // IMEI获取 - hash和encode版本
    public static String getHashedImei(Context context) {
        // A digest is computed only from a non-empty IMEI. An empty result is not cached, so the
        // next call consults getImei again.
        if (!TextUtils.isEmpty(hashedImeiCache)) {
            return hashedImeiCache;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            hashedImeiCache = DigestUtils.digestStringHex(imei);
            return hashedImeiCache;
        }
        return "";
    }

    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(encodedImeiCache)) {
            return encodedImeiCache;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            // Same input as getHashedImei, but a different DigestUtils function and its own cache.
            encodedImeiCache = DigestUtils.digestStringHexSecondary(imei);
            return encodedImeiCache;
        }
        return "";
    }

    public static String getDigestedImei(Context context) {
        if (!TextUtils.isEmpty(digestedImeiCache)) {
            return digestedImeiCache;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            digestedImeiCache = DigestUtils.digestStringHexAlt(imei);
            return digestedImeiCache;
        }
        return "";
    }

    // IMEI2获取 - hash和encode版本
    public static String getSecondImei(Context context) {
        // Non-empty only when getDeviceIdList found at least two valid IDs. Single-ID devices
        // always get "".
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        getDeviceIdList(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    public static String getHashedSecondImei(Context context) {
        if (!TextUtils.isEmpty(hashedSecondImeiCache)) {
            return hashedSecondImeiCache;
        }
        String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {
            hashedSecondImeiCache = DigestUtils.digestStringHex(imei2);
            return hashedSecondImeiCache;
        }
        return "";
    }

    public static String getEncodedSecondImei(Context context) {
        if (!TextUtils.isEmpty(encodedSecondImeiCache)) {
            return encodedSecondImeiCache;
        }
        String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {
            encodedSecondImeiCache = DigestUtils.digestStringHexSecondary(imei2);
            return encodedSecondImeiCache;
        }
        return "";
    }

    public static String getDigestedSecondImei(Context context) {
        if (!TextUtils.isEmpty(digestedSecondImeiCache)) {
            return digestedSecondImeiCache;
        }
        String imei2 = getSecondImei(context);
        if (!TextUtils.isEmpty(imei2)) {
            digestedSecondImeiCache = DigestUtils.digestStringHexAlt(imei2);
            return digestedSecondImeiCache;
        }
        return "";
    }

    // Primary IMEI获取 - hash和encode版本
    public static String getHashedPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(hashedPrimaryImeiCache)) {
            return hashedPrimaryImeiCache;
        }
        // Comes from loadImeiList's 14-digit path, not from the 15-digit list behind getImei, so
        // the two can come from different sources.
        String primaryImei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            hashedPrimaryImeiCache = DigestUtils.digestStringHex(primaryImei);
            return hashedPrimaryImeiCache;
        }
        return "";
    }

    public static String getEncodedPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(encodedPrimaryImeiCache)) {
            return encodedPrimaryImeiCache;
        }
        String primaryImei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            encodedPrimaryImeiCache = DigestUtils.digestStringHexSecondary(primaryImei);
            return encodedPrimaryImeiCache;
        }
        return "";
    }

    /**
     * 获取排序后首个14位设备标识，无则返回""
     */
    private static String getPrimaryImei(Context context) {
        // loadImeiList is not memoized by itself. While it keeps failing, each call repeats its
        // reflection and system-service lookups.
        if(!TextUtils.isEmpty(primaryDeviceIdCache)) return primaryDeviceIdCache;
        loadImeiList(context);
        if(!TextUtils.isEmpty(primaryDeviceIdCache)) return primaryDeviceIdCache;
        return "";
    }

    /**
     * 按卡槽读取IMEI，接口调用失败返回null
     */
    private static List<String> getImeiListApi21(Context context) {
        // Slot 0 is always queried, and slot 1 only when isSpecialDevice is true. Values failing
        // the 15-char check are dropped, so an empty list is possible. Null is returned only when
        // the handle is missing or an invoke throws.
        if(imeiSlotGetterApi21 != null){
            try {
                List<String> deviceIdList = new ArrayList<String>();
                // The cast assumes the named service is a TelephonyManager. A mismatch throws
                // ClassCastException, which the catch turns into null.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                String firstDeviceId = (String) imeiSlotGetterApi21.invoke(manager, 0);        //第一个卡槽
                if (isValidImei15(firstDeviceId)) {
                    deviceIdList.add(firstDeviceId);
                }

                if(isSpecialDevice()) {
                    String secondIndex = (String) imeiSlotGetterApi21.invoke(manager, 1);//第二个卡槽
                    if (isValidImei15(secondIndex)) {
                        deviceIdList.add(secondIndex);
                    }
                }
                return deviceIdList;
            } catch (Exception e) {
                Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 81) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 通过反射获取的TelephonyManager读取IMEI，接口调用失败返回null
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        try {
            // On special devices it reads both slots through static per-slot accessors. Otherwise
            // it reads a single default accessor. A null manager from an accessor causes an
            // exception that the Throwable catch turns into null.
            List<String> deviceIdList = new ArrayList<String>();
            Class<?> telephonyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 0));
            if (isSpecialDevice()) {
                Method getSlotManager = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 134), int.class);
                String firstDeviceId = ((TelephonyManager) getSlotManager.invoke(null, 0)).getDeviceId();    //主卡
                Method getSecondSlotManager = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 190), int.class);
                String secondDeviceId = ((TelephonyManager) getSecondSlotManager.invoke(null, 1)).getDeviceId();//附卡

                if (isValidImei15(firstDeviceId)) {
                    deviceIdList.add(firstDeviceId);
                }
                if (isValidImei15(secondDeviceId)) {
                    deviceIdList.add(secondDeviceId);
                }
            } else {
                Method getManager = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 61));
                TelephonyManager manager = (TelephonyManager) getManager.invoke(null);

                String firstDeviceId = manager.getDeviceId();
                if (isValidImei15(firstDeviceId)) {
                    deviceIdList.add(firstDeviceId);
                }
            }
            return deviceIdList;
        } catch (Throwable throwable) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 110) + throwable.getMessage());
        }
        return null;
    }

    /**
     * 读取14位设备标识列表并缓存首个值，失败返回null
     */
    @SuppressLint("MissingPermission")
    private static List<String> loadImeiList(Context context) {
        List<String> deviceIdList = null;
        // Without phone-state permission it returns null and leaves primaryDeviceIdCache
        // unchanged.
        if (PermissionUtils.hasPhoneStatePermission(context)) {
            if (null != deviceIdListGetter) {
                try {
                    deviceIdList = (List<String>) deviceIdListGetter.invoke(telephonyServiceInstance);
                    // The reflected list is accepted only when it is non-empty and every entry
                    // passes the 14-char check. One bad entry sends control to the single-value
                    // fallback below.
                    if (null != deviceIdList && deviceIdList.size() > 0) {
                        if (!hasInvalidImei14(deviceIdList)) {
                            // Sorts the returned list in place, so index 0 is the
                            // lexicographically smallest ID. An unmodifiable list makes sort
                            // throw, which is caught and leads to the fallback.
                            Collections.sort(deviceIdList);
                            primaryDeviceIdCache = deviceIdList.get(0);
                            return deviceIdList;
                        }
                    }
                } catch (Exception e) {
                    Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 176) + e.getMessage());
                }
            }
            try {
                Class<?> deviceClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                TelephonyManager manager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 213));
                String meid = null;
                if (deviceClass != null) {
                    // On API 26+ one method name is used and below it another. Either way the
                    // result is a single value accepted only when isValidImei14 holds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method getImei = deviceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                        if (getImei != null) {
                            meid = (String) getImei.invoke(manager);
                        }
                    } else {
                        Method getMeid = deviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 126));
                        if (getMeid != null) {
                            meid = (String) getMeid.invoke(manager);
                        }
                    }
                }
                if (isValidImei14(meid)) {
                    deviceIdList = new ArrayList<String>();
                    deviceIdList.add(meid);
                    primaryDeviceIdCache = meid;
                    return deviceIdList;
                }
            } catch (Throwable e) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.getMessage());
            }
        }
        return null;
    }

    private static boolean hasInvalidImei15(List<String> deviceIdList) {
        // True as soon as any entry fails. An empty list gives false, which is why callers check
        // size > 0 first.
        for(String imei:deviceIdList) if(!isValidImei15(imei)) return true;
        return false;
    }

    private static boolean hasInvalidImei14(List<String> meidList) {
        for(String imei:meidList) if(!isValidImei14(imei)) return true;
        return false;
    }

    private static boolean isValidImei15(String value) {
        // Needs exactly 15 chars and a value that does not wholly match the pattern, since
        // String.matches tests the whole string. A 14-char value is rejected before the pattern is
        // tried.
        return value != null && value.length() == 15
                && !value.matches(Base64DecryptUtils.decrypt(new byte[]{}, 7));
    }

    private static boolean isValidImei14(String value) {
        // Same test with exactly 14 chars. A null value is rejected without a
        // NullPointerException.
        return value != null && value.length() == 14
                && !value.matches(HexDecryptUtils.decrypt(new byte[]{}, 243));
    }

    private static boolean isValidImsi(String value) {
        // Length from 6 to 15 inclusive. A 5-char value fails and a 15-char value goes on to the
        // pattern check.
        return value != null && value.length() >= 6 && value.length() <= 15
                && !value.matches(HexDecryptUtils.decrypt(new byte[]{}, 169));
    }

    /**
     * 通过反射获取双卡IMEI，只尝试一次
     *
     * @return 包含双IMEI(按升序排列)，失败返回null
     */
    @SuppressLint("MissingPermission")
    public static List<String> getDeviceIdList(Context context) {
        // Permission is checked before the cache. Without permission it returns null every time
        // and caches nothing, and once permission is revoked it returns null even after a
        // successful fetch.
        if (!PermissionUtils.hasPhoneStatePermission(context)) {
            return null;
        }
        if(imeiListCached) return imeiListCache;

        List<String> deviceIdList = getImeiListReflect();
        // The reflected list is tried first. The API-based readers are used only when it is null
        // or empty.
        if (deviceIdList == null || deviceIdList.isEmpty()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deviceIdList = getImeiListApi21(context);
            } else {
                deviceIdList = getImeiListLegacy(context);
            }
        }
        // Even a null or empty result is stored. The list is written before the volatile flag, so
        // a thread that sees the flag true also sees the list.
        imeiListCache = deviceIdList;
        imeiListCached = true;
        if(null != deviceIdList && !deviceIdList.isEmpty()) {
            // Sorts the cached list object itself, so later cache hits return the same sorted
            // order. For example {"222...", "111..."} becomes {"111...", "222..."}, and firstImei
            // is "111...".
            Collections.sort(deviceIdList);
            firstImei = deviceIdList.get(0);
            if (deviceIdList.size() >= 2)
                secondImei = deviceIdList.get(1);
        }
        return deviceIdList;
    }

    private static List<String> getImeiListReflect() {
        // Returns null when the handle is missing, the device is on the pre-API-21 exclusion list,
        // the list is empty or has an invalid entry, or the invoke throws.
        if(null == imeiListGetter) {
            return null;
        }

        if(isLegacyBlacklistedDevice()) {
            return null;
        }
        try {
            List<String> deviceIdList = (List<String>) imeiListGetter.invoke(telephonyServiceInstance);
            if (deviceIdList != null && deviceIdList.size() > 0) {
                if(!hasInvalidImei15(deviceIdList)) return deviceIdList;
            }
        } catch (Exception e) {
            Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 55) + e.getMessage());
        }
        return null;
    }

    private static boolean isSpecialDevice() {
        // True when one system property equals a constant or Build.DEVICE equals any of seven
        // constants. The constant is the receiver of equals, so a null property just does not
        // match.
        return Base64DecryptUtils.decrypt(new byte[]{}, 218).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 215))) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 194).equals(Build.DEVICE) ||
                HexDecryptUtils.decrypt(new byte[]{}, 64).equals(Build.DEVICE) ||
                HexDecryptUtils.decrypt(new byte[]{}, 162).equals(Build.DEVICE) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 159).equals(Build.DEVICE) ||
                HexDecryptUtils.decrypt(new byte[]{}, 77).equals(Build.DEVICE) ||
                HexDecryptUtils.decrypt(new byte[]{}, 83).equals(Build.DEVICE) ||
                HexDecryptUtils.decrypt(new byte[]{}, 105).equals(Build.DEVICE);
    }

    /**
     * 获取ROM版本，结果缓存
     */
    public static String getRomVersion(Context context) {
        // Only a non-empty ROM version is cached. RomHelper never returns null, so an empty result
        // repeats the full lookup on the next call.
        if (!TextUtils.isEmpty(romVersionCache)) {
            return romVersionCache;
        }
        String romVersion = RomHelper.getRomProperty(context);
        if (!TextUtils.isEmpty(romVersion)) {
            romVersionCache = romVersion;
            return romVersion;
        }
        return "";
    }

    // Serial获取 - hash和encode版本
    public static String getHashedSerial(Context context) {
        // Hashes the value from getSerial. An empty serial yields "" and leaves the cache unset.
        if (!TextUtils.isEmpty(hashedSerialCache)) {
            return hashedSerialCache;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            hashedSerialCache = DigestUtils.digestStringHex(serial);
            return hashedSerialCache;
        }
        return "";
    }

    public static String getEncodedSerial(Context context) {
        if (!TextUtils.isEmpty(encodedSerialCache)) {
            return encodedSerialCache;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            encodedSerialCache = DigestUtils.digestStringHexSecondary(serial);
            return encodedSerialCache;
        }
        return "";
    }

    /**
     * 获取设备Serial
     *
     * @return 返回Serial，无则返回""
     */
    @SuppressLint("MissingPermission")
    public static String readSerial(Context context) {
        String serial = null;

        // On API 26+ the serial is read through a reflected static no-arg method, and only after a
        // permission check. Below that Build.SERIAL is used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtils.hasPhoneNumberPermission(context)) {
                try {
                    Class<?> classBuild = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                    Method method = classBuild.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 109));
                    if (method != null) {
                        serial = (String) method.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 89) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }

        // Empty values and one specific constant value are both treated as no serial. Only other
        // values are cached.
        if (TextUtils.isEmpty(serial) || Base64DecryptUtils.decrypt(new byte[]{}, 159).equals(serial)) {
            serial = "";
        } else {
            serialCache = serial;
        }

        return serial;
    }

    /**
     * @description 从缓存中获取serial值
     * @return 返回Serial
     */
    public static String getSerial(Context context) {
        // readSerial already writes serialCache on success, so the assignment below only repeats
        // that value.
        if (!TextUtils.isEmpty(serialCache)) {
            return serialCache;
        }

        String serial = readSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialCache = serial;
            return serialCache;
        }
        return "";
    }

    /**
     * 获取Google服务框架id
     *
     * @return 返回GSF ID
     */
    public static String getGsfId(Context context) {
        if (!TextUtils.isEmpty(gsfIdCache)) {
            return gsfIdCache;
        }

        try {
            // The type string returned by ContentResolver.getType for this URI is taken as the ID
            // when non-empty. The reflected static method below is tried only when it is empty.
            String providerUri = Base64DecryptUtils.decrypt(new byte[]{}, 6);
            Uri uri = Uri.parse(providerUri);
            ContentResolver resolver = context.getContentResolver();
            String result = resolver.getType(uri);
            if (!TextUtils.isEmpty(result)) {
                gsfIdCache = result;
                return gsfIdCache;
            }

            String className = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 87);
            Class<?> targetClass = Class.forName(className);
            // getDeclaredMethod finds only a method declared on that class itself. Any failure
            // here or above is logged and gives "".
            Method getStringMethod = targetClass.getDeclaredMethod(methodName, ContentResolver.class);
            Object value = getStringMethod.invoke(null, context.getContentResolver());
            if ((value instanceof String) && !TextUtils.isEmpty((String) value)){
                gsfIdCache = (String) value;
                return gsfIdCache;
            }
        } catch (Throwable e) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 250) + e.getMessage());
        }
        return "";
    }

    /**
     * 获取谷歌广告id
     *
     * @return 返回GAID
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaidCache)) {
            return gaidCache;
        }

        // This check does its own bind and wait before getGaid binds again, so a cold call can
        // block twice. A true reply returns "" without caching anything.
        if(GAIDClient.isAdTrackingLimited(context)) return "";

        String gaid = GAIDClient.getGaid(context);
        if (!TextUtils.isEmpty(gaid)) {
            gaidCache = gaid;
            return gaidCache;
        }
        return "";
    }

    public static void clearGaidCache(){
        // The next getGaid call binds to the service again.
        gaidCache = null;
    }

    /**
     * 获取设备IMEI列表的哈希值
     */
    public static List<String> getHashedImeiList(Context context) {
        // Follows the sorted order of getDeviceIdList and hashes each non-empty entry. The result
        // is an empty list, never null, when there are no IDs or no permission.
        List<String> deviceIdList = getDeviceIdList(context);
        List<String> hashedImeiList = new ArrayList<String>();

        if (null != deviceIdList && !deviceIdList.isEmpty()) {
            for(int i = 0; i < deviceIdList.size(); i++) {
                if(!TextUtils.isEmpty(deviceIdList.get(i))){
                    hashedImeiList.add(i, DigestUtils.digestStringHex(deviceIdList.get(i)));
                }
            }
        }

        return hashedImeiList;
    }

    /**
     * 获取14位设备标识列表的哈希字符串
     */
    public static String getImeiListHash(Context context) {
        String imeiListHash = "";
        try {
            // Uses the 14-digit list from loadImeiList, which is either null or non-empty. The
            // result is therefore "" or a bracketed list with at least one entry.
            List<String> imeiList = loadImeiList(context);

            if (null != imeiList) {
                Collections.sort(imeiList, new StringOrderComparator());

                for (int i = 0; i < imeiList.size(); ++i) {
                    String hashValue = DigestUtils.hashOrEmpty(imeiList.get(i));
                    // Replaces each ID in place with its hash. List.toString then gives a form
                    // like "[h1, h2]".
                    imeiList.set(i, hashValue);
                }

                imeiListHash = imeiList.toString();
            }
        } catch (Throwable e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 196), e);
        }

        return imeiListHash;
    }

    /**
     * 获取设备IMSI列表，双卡设备按卡槽顺序返回，无效值为""
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImsiList(Context context) {
        // Returns null without phone-number permission. A SecurityException or any other failure
        // below also gives null, never a partial list.
        if (!PermissionUtils.hasPhoneNumberPermission(context)) {
            return null;
        }
        List<String> deviceIdList = new ArrayList<String>();

        try {
            // Special devices always produce exactly two entries in slot order, with "" for an
            // invalid IMSI, so positions stay aligned with slots. Other devices produce zero or
            // one entry.
            if (isSpecialDevice()) {
                Class<?> telephonyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                String SubscriberId = null;
                String SubscriberId2 = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager manager = (TelephonyManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                    SubscriptionManager localSubscriptionManager = (SubscriptionManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                    Class<?> subClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 4));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Each call repeats all reflection for both slots. Index 0 comes from the
                        // first call and index 1 from the second.
                        SubscriberId = getSimImeisQ(telephonyClass, subClass, manager, localSubscriptionManager)[0];
                        SubscriberId2 = getSimImeisQ(telephonyClass, subClass, manager, localSubscriptionManager)[1];
                    } else {
                        SubscriberId = getSimImeisLegacy(telephonyClass, subClass, manager, localSubscriptionManager)[0];
                        SubscriberId2 = getSimImeisLegacy(telephonyClass, subClass, manager, localSubscriptionManager)[1];
                    }
                } else {
                    // Below API 22, static per-slot accessors return a TelephonyManager for slot 0
                    // and slot 1, and each gives its subscriber ID.
                    Method getDeviceId = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 2), int.class);
                    TelephonyManager slotSIM1 = ((TelephonyManager) getDeviceId.invoke(null, 0));
                    SubscriberId = slotSIM1.getSubscriberId();
                    Method getSecondDeviceId = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 96), int.class);
                    TelephonyManager slotSIM2 = ((TelephonyManager) getSecondDeviceId.invoke(null, 1));
                    SubscriberId2 = slotSIM2.getSubscriberId();
                }
                if (!isValidImsi(SubscriberId)) {
                    SubscriberId = "";
                }
                deviceIdList.add(SubscriberId);
                if (!isValidImsi(SubscriberId2)) {
                    SubscriberId2 = "";
                }
                deviceIdList.add(SubscriberId2);
            } else {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                String IMSI = tm.getSubscriberId();
                if (isValidImsi(IMSI)) {
                    deviceIdList.add(IMSI);
                }
            }
        } catch (java.lang.SecurityException e) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 54));
            return null;
        } catch (Throwable e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 238) + e.getMessage());
            return null;
        }
        return deviceIdList;
    }

    private static String[] getSimImeisQ(Class<?> telephonyClass, Class<?> subClass, TelephonyManager manager, SubscriptionManager subscriptionManager) {
        String imsi0 = null, imsi1 = null;
        try {
            // Each slot has its own try, so slot 1 is still read when slot 0 fails. The reflected
            // call returns an int array of subscription IDs and only the first is used. A null
            // array leaves the slot null, and an empty array throws and is logged.
            Method getSubId = subClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 42), int.class);
            int[] temp = (int[]) getSubId.invoke(subscriptionManager, 0);
            if (temp != null) {
                Method getSubscriberId = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 33), int.class);
                imsi0 = (String) getSubscriberId.invoke(manager, temp[0]);
            }
        }catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 224) + e);
        }
        try {
            Method getSubId = subClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 184), int.class);
            int[] temp = (int[]) getSubId.invoke(subscriptionManager, 1);
            if (temp != null) {
                Method getSubscriberId = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 29), int.class);
                imsi1 = (String) getSubscriberId.invoke(manager, temp[0]);
            }
        }catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 179) + e);
        }
        return new String[] {imsi0, imsi1};
    }

    private static String[] getSimImeisLegacy(Class<?> telephonyClass, Class<?> subClass, TelephonyManager manager, SubscriptionManager subscriptionManager) {
        String imsi0 = null, imsi1 = null;
        try {
            // Exactly on API 21 the subscription IDs are long[] and the per-ID method takes a
            // long. Later levels use int[] and int.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubId = subClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 13), int.class);
                long[] subIds0 = (long[]) getSubId.invoke(subscriptionManager, 0);//第一个卡槽对应的订阅号
                Method getSubscriberId = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 127), long.class);
                String SubscriberId = (String) getSubscriberId.invoke(manager, subIds0[0]);
                imsi0 = SubscriberId;
            } else {
                Method getSubId = subClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 129), int.class);
                int[] subIds0 = (int[]) getSubId.invoke(subscriptionManager, 0);//第一个卡槽对应的订阅号
                Method getSubscriberId = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 77), int.class);
                String SubscriberId = (String) getSubscriberId.invoke(manager, subIds0[0]);
                imsi0 = SubscriberId;
            }

            // When slot 0's value is not a valid IMSI and the slot getter exists, both slots are
            // replaced by that getter's results and returned at once, skipping the slot 1 lookup
            // below.
            if (!isValidImsi(imsi0) && null != imeiSlotGetter && null != telephonyServiceInstance) {
                imsi0 = (String) imeiSlotGetter.invoke(telephonyServiceInstance, 0);
                imsi1 = (String) imeiSlotGetter.invoke(telephonyServiceInstance, 1);
                return new String[] {imsi0, imsi1};
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getSubId = subClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 17), int.class);
                long[] subIds1 = (long[]) getSubId.invoke(subscriptionManager, 1);//第二个卡槽对应的订阅号
                Method getSubscriberId = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 31), long.class);
                String SubscriberId = (String) getSubscriberId.invoke(manager, subIds1[0]);
                imsi1 = SubscriberId;
            } else {
                Method getSubId = subClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 223), int.class);
                int[] subIds1 = (int[]) getSubId.invoke(subscriptionManager, 1);//第二个卡槽对应的订阅号
                Method getSubscriberId = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 223), int.class);
                String SubscriberId = (String) getSubscriberId.invoke(manager, subIds1[0]);
                imsi1 = SubscriberId;
            }
        }catch (Exception e) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 34) + e);
        }
        return new String[] {imsi0, imsi1};
    }

    /**
     * 获取设备IMSI列表 Hash
     *
     * @return 包含IMSI列表hash
     */
    public static String getImsiListHash(Context context) {
        String imsiListHash = "";
        try {
            List<String> imsiList = getImsiList(context);

            if (null != imsiList) {
                // Unlike getImeiListHash there is no sort. Slot order from getImsiList is kept,
                // and "" entries are passed to hashOrEmpty like any other value.
                for (int i = 0; i < imsiList.size(); ++i) {
                    String hashValue = DigestUtils.hashOrEmpty(imsiList.get(i));
                    imsiList.set(i, hashValue);
                }

                imsiListHash = imsiList.toString();
            }
        } catch (Throwable e) {
            Logger.e(Logger.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 107)), Base64DecryptUtils.decrypt(new byte[]{}, 222), e);
        }

        return imsiListHash;
    }

    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    private static String readSystemProperty(String key) {
        try {
            Method getter = systemPropertyGetter;
            if (getter != null) {
                // String.valueOf(Object) turns a null invoke result into the text "null", which
                // TextUtils.isEmpty does not treat as empty. Null is returned only when the handle
                // is missing or the invoke throws.
                return String.valueOf(getter.invoke(null, key));
            }
        } catch (Exception e) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 177) + e.getMessage());
        }
        return null;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统构建版本
     *
     * @return 系统构建版本
     */
    public static String getSystemVersionProp() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 128));
    }

    /**
     * 获取设备名称
     *
     * @return 系统属性中的设备名称，无则返回设备型号
     */
    public static String getDeviceModelProp() {
        try {
            String deviceModelProp = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 37));
            // Falls back to Build.MODEL only when the property is null or "". A "null" text from
            // readSystemProperty is returned as is.
            if(TextUtils.isEmpty(deviceModelProp)) deviceModelProp = getModel();
            return deviceModelProp;
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 211), e);
        }
        return "";
    }

    /**
     * 获取ROM版本
     *
     * @return 返回ROM版本
     */
    public static String getRomVersionProp() {
        return readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 186));
    }

    /**
     * 获取设备厂商
     *
     * @return 厂商名称
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceName() {
        try {
            String deviceName = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 171));
            // Same fallback pattern as getDeviceModelProp, but with Build.DEVICE.
            if(TextUtils.isEmpty(deviceName)) deviceName = Build.DEVICE;
            return deviceName;
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 116), e);
        }
        return "";
    }

    public static String getPropertyString() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 115));
    }

    public static String getPropertyStringSafe() {
        String deviceTypeString = "";
        try {
            deviceTypeString = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 254));
        } catch (Exception e) {
            Logger.e(Logger.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 19)), HexDecryptUtils.decrypt(new byte[]{}, 62), e);
        }

        return deviceTypeString;
    }

    private static boolean isLargeScreen(Context context) {
        // screenLayout & 0xf is the size-class mask, and 3 or more means the large or extra-large
        // size class.
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    /**
     * @description 判断是否为电视设备
     */
    private static boolean isTelevisionDevice(Context context) {
        // A matching package signature counts as a TV without looking at the configuration.
        // Otherwise uiMode & 0xf equal to 4 is the television UI mode type.
        if (RomHelper.isSignatureMatched(context)) return true;
        return (context.getResources().getConfiguration().uiMode & 0xf) == 4;
    }

    /**
     * 获取设备类型
     *
     * @return 返回设备类型
     */
    public static String getDeviceType(Context context) {
        if(!TextUtils.isEmpty(deviceTypeCache)) return deviceTypeCache;

        // The international check runs before the TV check. Only these two results are cached, so
        // the final fallback reruns both checks on every call.
        if (isInternationalBuild()) {
            deviceTypeCache = Base64DecryptUtils.decrypt(new byte[]{}, 148);
            return deviceTypeCache;
        }
        if (isTelevisionDevice(context)) {
            deviceTypeCache = Base64DecryptUtils.decrypt(new byte[]{}, 26);
            return deviceTypeCache;
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 111);
    }

    public static boolean isSignatureMatched(Context context) {
        // A separate Boolean cache over RomHelper's own array cache. Null means not yet computed.
        if (signatureMatchCache == null) {
            signatureMatchCache = RomHelper.isSignatureMatched(context);
        }
        return signatureMatchCache;
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 19))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        // Arguments are passed as height then width. On API 17+ getRealSize includes system
        // decoration areas, while getSize below that does not.
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 43), Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * 判断是否为国际版
     *
     * @return 是否为国际版 Boolean
     */
    static boolean isInternationalBuild() {
        try {
            // A public static boolean field is tried first. A missing class or field, or a null
            // value failing to unbox, is caught and falls through to the static (String, boolean)
            // method called with default false.
            Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            if (null != clazz) {
                Field field = clazz.getField(HexDecryptUtils.decrypt(new byte[]{}, 3));
                return (Boolean)field.get(null);
            }
        } catch (Throwable throwable) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 41) + throwable.getMessage());
        }

        try {
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 63));
            if (null != clazz) {
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 5), String.class, boolean.class);
                return (Boolean)method.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 228), false);
            }
        } catch (Throwable throwable) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 216) + throwable.getMessage());
        }
        return false;
    }

    /**
     * Divides bytes by 2^30 and truncates. For example 64,000,000,000 bytes / 1,073,741,824 is
     * about 59.6, giving 59.
     */
    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        return (blockSize * blockCount) / (1024 * 1024 * 1024);
    }

    // 将字节数向上取整为标称容量（以10^9为单位）
    private static long roundUpStorageSize(long size) {
        // From 8e9 bytes up, it takes whole decimal GB (truncated) and rounds up to a power of
        // two. Below that it adds one GB to the truncated count. Example: 60e9 bytes gives 60,
        // then log2 of 60 is about 5.9, rounded up to 6, so 64. Example: 5.5e9 bytes gives 5 + 1 =
        // 6.
        long rounded = (size >= 8000000000L
                ? (long) Math.pow(2.0, Math.ceil(Math.log(size / 1000000000L) / Math.log(2.0)))
                : size / 1000000000L + 1L) * 1000000000L;
        // When the power-of-two result is still below size, the step search takes over. For
        // example 64.5e9 truncates to 64 and gives exactly 64e9, which is below size, so the
        // result is 128e9 and the method returns 128.
        return (rounded < size ? roundUpToPowerStep(size) : rounded) / 1000000000L;
    }

    // 按 2^n * 1000^k 逐级增大，返回首个不小于size的值
    private static long roundUpToPowerStep(long size) {
        // Tries 1, 2, 4 … 512, then 1000, 2000 … 512000, then 1e6 and so on, returning the first
        // candidate not below size. For example 64.5e9 steps through 1e9 … 64e9 and then returns
        // 128e9.
        long base = 1L;
        long unit = 1L;
        while (true) {
            long candidate = base * unit;
            if (candidate >= size) {
                return candidate;
            }
            base <<= 1;
            if (base > 512L) {
                unit *= 1000L;
                base = 1L;
            }
        }
    }

    public static long toScaledStorageUnit(long value) {
        float f = value;
        // Divides by 1000 at most three times, each time only while the value exceeds 900. For
        // example 128e9 becomes 128e6, then 128e3, then 128. A value of 500 is returned unchanged,
        // and 5e12 stops at 5000.
        if (f > 900.0) f = f / 1000.0F;
        if (f > 900.0) f = f / 1000.0F;
        if (f > 900.0) f = f / 1000.0F;
        return (long)f;
    }

    public static String getTotalStorageText() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        // Formats the rounded decimal-GB figure from roundUpStorageSize, so a 60e9-byte volume is
        // shown as 64.
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 10), Long.valueOf(roundUpStorageSize(blockSize * blockCount)));
    }

    public static long getAvailableStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        // Free bytes are scaled by repeated division by 1000 rather than 2^30, unlike
        // getTotalStorageGb.
        return toScaledStorageUnit(blockSize * availableBlocks);
    }

    private static boolean isLegacyBlacklistedDevice() {
        // Always false on API 21+. Below that it matches Build.DEVICE, Build.MODEL and a platform
        // property against fixed constants. The constant is the equals receiver, so a null
        // property never matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return false;

        String device = Build.DEVICE;
        String platform = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 90));

        return Base64DecryptUtils.decrypt(new byte[]{}, 142).equals(device) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 183).equals(device) ||
                (HexDecryptUtils.decrypt(new byte[]{}, 91).equals(device) && HexDecryptUtils.decrypt(new byte[]{}, 147).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 238)))) ||
                HexDecryptUtils.decrypt(new byte[]{}, 248).equals(platform) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(platform) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(platform) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 245).equals(platform) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 12).equals(Build.MODEL);
    }

}
