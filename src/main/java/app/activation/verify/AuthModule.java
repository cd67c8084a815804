package app.activation.verify;

import android.content.Context;
import android.content.Intent;

import com.zaldano.RegisterActivity;

import org.greenrobot.eventbus.EventBus;

import app.registry.component.AuthProvider;
import sdk.bridge.EventMessage;

/**
 * The auth module that SdkBridge.openAuth starts sign-in through: it opens the account sign-up screen and hands
 * the game the account registered there as the bridge hands it a login's user info (EventMessage 2).
 */
public class AuthModule implements AuthProvider, MessageActivity.MessageCallback {

    @Override
    public void init(Context context) {
        MessageActivity.registerCallback = this;
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void onRegistered(String account) {
        EventBus.getDefault().post(new EventMessage(2, true, account));
    }
}
