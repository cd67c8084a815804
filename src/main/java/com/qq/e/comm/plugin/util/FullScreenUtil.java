/*
 * Records and changes the full-screen presentation of the Activity behind a Context, along with
 * any attached video player. getFullScreenState packs the player's play state, the action bar's
 * visibility and the window's FLAG_FULLSCREEN into a bit mask, and applyFullScreenState replays
 * such a mask. hideFullScreen forces the paused, bar-hidden, full-screen form. Activities are
 * found by unwrapping ContextWrapper chains, and each part is skipped when its host, activity or
 * action bar is absent.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.player.PlayerController;
import com.qq.e.comm.plugin.player.PlayerHost;

public class FullScreenUtil {
    // Restores a state built by getFullScreenState.
    @TargetApi(11)
    public static void applyFullScreenState(Context context, int flags) {
        PlayerHost host = PlayerHost.from(context);
        if (host != null) {
            // The player is changed only when PlayerHost.from finds a host; with neither bit 4 nor
            // bit 8 set, it is left alone.
            if ((flags & 4) > 0) {
                setPlayerPlaying(host, true);
            } else if ((flags & 8) > 0) {
                setPlayerPlaying(host, false);
            }
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                // Hide is checked before show, so a mask with both 1 and 2 hides the bar; likewise
                // 16 wins over 32 for the window flag.
                if ((flags & 2) > 0) {
                    actionBar.hide();
                } else if ((flags & 1) > 0) {
                    actionBar.show();
                }
            }
            if ((flags & 16) > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((flags & 32) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void setPlayerPlaying(PlayerHost host, boolean playing) {
        PlayerController controller = host.getController();
        if (controller != null) {
            // Auto-play is switched off first, then play or pause is called; a host without a
            // controller is left unchanged.
            controller.setAutoPlay(false);
            if (playing) {
                controller.play();
            } else {
                controller.pause();
            }
        }
    }

    public static boolean isSupportedDeviceAlt() {
        try {
            // Both support checks need a class named by a decrypted string to be loadable and the
            // device to run API 14 or later. A missing class gives false without checking the SDK
            // level.
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 18));
            return isSdkAtLeast14();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportedDevice() {
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 48));
            return isSdkAtLeast14();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Bits: 1/2 action bar shown/hidden, 4/8 player playing/paused, 16/32 window not full screen/full screen.
    @TargetApi(11)
    public static int getFullScreenState(Context context) {
        // For a playing player, a visible action bar and a full-screen window, the mask is 4 | 1 |
        // 32 = 37; applying 37 later plays the player, shows the bar and adds FLAG_FULLSCREEN.
        int flags = 0;
        PlayerHost host = PlayerHost.from(context);
        if (host != null) {
            // A host whose controller is null counts as not playing and records 8.
            flags = 0 | (isPlayerActive(host) ? 4 : 8);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= actionBar.isShowing() ? 1 : 2;
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes != null) {
                // With null attributes neither window bit is set, so applyFullScreenState then
                // leaves the window flag as it is.
                if ((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
        }
        return flags;
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isPlayerActive(PlayerHost host) {
        PlayerController controller = host.getController();
        return controller == null ? false : controller.isPlaying();
    }

    @TargetApi(11)
    public static void hideFullScreen(Context context) {
        PlayerHost host = PlayerHost.from(context);
        if (host != null) {
            setPlayerPlaying(host, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // setFlags with the flag as both value and mask turns FLAG_FULLSCREEN on without
            // touching other window flags.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Follows getBaseContext links until it reaches an Activity; a context that is neither an
     * Activity nor a ContextWrapper ends in null.
     */
    public static Activity getActivity(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
}
