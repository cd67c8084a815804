/*
 * Carries a Context to ReceiverRegistrar.register, which runs on whatever thread executes the
 * task, so the caller does not wait for registration.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;

// Registers the action receiver off the caller's thread.
public final class RegistrarInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
