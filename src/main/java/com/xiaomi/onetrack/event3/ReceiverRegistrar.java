/*
 * Registers one shared ActionReceiver for two broadcast actions. It also keeps a lazily created
 * singleton whose constructor hands the application context to RegistrarInitTask through
 * TaskExecutor. register does not depend on initialize.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistrar {

    // 广播接收器实例
    private static BroadcastReceiver receiver = new ActionReceiver();

    // 单例实例
    private static ReceiverRegistrar instance;
    private final static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 73);



    // 初始化接收器注册器
    public static void initialize(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }
    public static void register(Context context) {
        registerActionFilter(context);
    }

    // 注册广播动作过滤器。
    private static void registerActionFilter(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 83));
        // Every registration uses the same static receiver, and the given context owns it.
        context.registerReceiver(receiver, intentFilter);
    }


    private ReceiverRegistrar(Context context) {
        // The application context is passed on, so the task holds no reference to a shorter-lived
        // caller context.
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new RegistrarInitTask(this, appContext));
    }

}
