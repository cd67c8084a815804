package com.qq.e.comm.plugin.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// the plug-in's background thread for start-up work and delayed tasks
public class ThreadPoolUtil {

    public static final ScheduledExecutorService BACKGROUND_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
}
