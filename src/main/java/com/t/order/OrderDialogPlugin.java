/*
 * Shows a non-cancelable order popup that fronts two payment channels, looked up by ids 10 and 11
 * in the PaySdkManager registry. showAd builds the dialog with createOrderDialog, then
 * bindConfirmButton and bindPayButton each attach a click handler only when their channel is
 * registered and loaded. If both are bound, the dialog is shown and an analytics event is sent; if
 * only one is, PaySdkBridge.startPay is called directly for that channel instead. Each button
 * click passes order fields to PayManager.orderPay, then reads PayManager.getOrderTempInfo to
 * build an AnalyticsDispatcher event. isAvailable must succeed first, because it is what registers
 * this controller and marks it loaded.
 */
package com.t.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dl.ads.AdController;
import com.reyun.tracking.utils.az;
import com.evtelin.dispatch.AnalyticsDispatcher;
import com.pay.bridge.PaySdkBridge;

import app.config.ConfigSettings;
import app.config.PayManager;
import app.config.PaySdkManager;
import app.config.PopupDialog2;
import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * AdController that reports source type 13 and price 2 and, once loaded, registers itself with
 * PaySdkManager so it can be found alongside the channels it fronts.
 */
public class OrderDialogPlugin extends AdController {

    /**
     * Looks up channel 10 and, only if it exists and is loaded, wires it to the dialog's cancel
     * button and returns true; otherwise it returns false and leaves the dialog untouched, which
     * showAd uses to choose between showing the dialog and paying directly.
     */
    public final boolean bindPayButton(PopupDialog2 popupDialog, ConfigSettings config) {
        AdController payCtrl = PaySdkManager.getInstance2().findChannel(10);
        if (payCtrl != null && payCtrl.isLoaded()) {
            // When channel 10 reports a result, the popup is dismissed, so finishing or failing
            // that payment closes the dialog without a separate close click.
            payCtrl.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(ConfigSettings res) {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                }
            });
            // settings is a new object built from the config's map, so setting version 2 and
            // placement 10 on it leaves the caller's config as it was for showAd and the close
            // button.
            HashMap<String, String> params = ConfigSettings.toMap(config);
            ConfigSettings settings = new ConfigSettings(params);
            settings.setVersion(2);
            settings.setPlacement(10);
            popupDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order map takes limit, offset, placement, badge and description from the
                    // copy, but subtitle from the original config; extras are copied last, so an
                    // extra whose key matches a fixed field replaces that field's value.
                    Map<String, Object> map = new HashMap<String, Object>();
                    Integer limit = settings.getLimit();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{  }, 18), limit);
                    Integer offset = settings.getOffset();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 227), offset);
                    String subtitle = config.getSubtitle();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 123), subtitle);
                    Integer placement = settings.getPlacement();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{  }, 174), placement);
                    String badge = settings.getBadge();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 94), badge);
                    String desc = settings.getDescription();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 102), desc);
                    HashMap<String, Object> extraParams = settings.getExtras();
                    if (extraParams != null && !extraParams.isEmpty()) {
                        Set<String> keys = extraParams.keySet();
                        for (String key : keys) {
                            map.put(key, extraParams.get(key));
                        }
                    }
                    // Temp info is read only after orderPay returns, so the event below sees the
                    // state after the order call.
                    PayManager.getInstance().orderPay(map);

                    HashMap<String, String> paramsData = PayManager.getInstance().getOrderTempInfo();
                    // No event is sent when temp info is null or empty; the order itself has
                    // already been placed either way.
                    if (paramsData != null && !paramsData.isEmpty()) {
                        HashMap m = new HashMap();
                        String typeId = az.WpgQbB();
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 108), typeId);
                        String sourceName = az.bMgcUmdcvkZrWecR();
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 26), sourceName);
                        Object sourceId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 251));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 67), sourceId);
                        Object placeId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 239));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 145), placeId);
                        Object vName = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 223));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 158), vName);
                        Object pageId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 71));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 86), pageId);
                        Object pageName = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 239));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 85), pageName);
                        // The widget id is the channel number as text, "10", matching
                        // findChannel(10) and placement 10 above.
                        String widgetId = String.valueOf(10);
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 127), widgetId);
                        String extras = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 146));
                        // A non-empty extras string is parsed into a map and merged last, so its
                        // keys overwrite earlier ones on collision; if parsing throws, the error
                        // is logged and the event is still sent without those extras.
                        if (extras != null && extras.length() > 0) {
                            try {
                                HashMap<String, String> temp = PrefUtils.parseStringMap(extras);
                                m.putAll(temp);
                            } catch (Exception e) {
                                String errorStr = Base64DecryptUtils.decrypt(new byte[]{  }, 181) + e.toString();
                                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{  }, 133), errorStr);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{  }, 62), m);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Builds the dialog from the SDK context, the config's offset and subtitle, and hooks up its
     * close button; it returns null when the dialog has no window, before any lookup, handler or
     * showPercent, and otherwise returns the dialog without showing it.
     */
    public final PopupDialog2 createOrderDialog(ConfigSettings config) {
        PopupDialog2 dialog = new PopupDialog2(AdSdkManager.getInstance().getContext(), config.getOffset(), config.getSubtitle());
        // Not cancelable, so the back key cannot dismiss it; closing goes through the close button
        // or a channel's result callback.
        dialog.setCancelable(false);
        dialog.setTitle(HexDecryptUtils.decrypt(new byte[]{  }, 109));
        ImageView cancelBtn;
        if (dialog.getWindow() == null) {
            return null;
        }
        // The close button is found by resolving a resource name to an id in the app's package and
        // is first treated as an ImageButton; if that lookup yields nothing, the else branch tries
        // a second name as a plain ImageView.
        cancelBtn = (ImageButton) dialog.getWindow().findViewById(AdSdkManager.getInstance().getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{  }, 124), Base64DecryptUtils.decrypt(new byte[]{  }, 96), az.NiKLxYRclZyDc()));
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event carries the same type, source and page fields as the button
                    // events, but instead of a widget id it copies one more value straight from
                    // temp info.
                    HashMap<String, String> paramsData = PayManager.getInstance().getOrderTempInfo();
                    if (paramsData != null && !paramsData.isEmpty()) {
                        HashMap m = new HashMap();
                        String typeId = az.WpgQbB();
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 152), typeId);
                        String sourceName = az.bMgcUmdcvkZrWecR();
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 250), sourceName);
                        Object sourceId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 199));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 175), sourceId);
                        Object placeId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 23));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 113), placeId);
                        Object vName = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 235));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 98), vName);
                        Object pageId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 67));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 138), pageId);
                        Object pageName = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 207));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 18), pageName);
                        Object params = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 158));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 183), params);
                        String extras = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 212));
                        if (extras != null && extras.length() > 0) {
                            try {
                                HashMap<String, String> temp = PrefUtils.parseStringMap(extras);
                                m.putAll(temp);
                            } catch (Exception e) {
                                String errorStr = Base64DecryptUtils.decrypt(new byte[]{  }, 26) + e.toString();
                                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{  }, 167), errorStr);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{  }, 42), m);
                    }

                    // After any event, the config passed in is marked with rotation 2 and reported
                    // through notifyResult before dismissing; this happens even when temp info was
                    // empty and no event went out.
                    config.setRotation(2);
                    notifyResult(config);
                    dialog.dismiss();
                }
            });
        } else {
            // Fallback lookup under a second resource name; a trace line is written whether or not
            // this view is found, and if it is missing no close handler is attached at all.
            cancelBtn = (ImageView) dialog.getWindow().findViewById(AdSdkManager.getInstance().getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{  }, 163), HexDecryptUtils.decrypt(new byte[]{  }, 233), az.NiKLxYRclZyDc()));
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{  }, 158), HexDecryptUtils.decrypt(new byte[]{  }, 192));
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the ImageButton handler, with an extra trace line at the
                        // start of each click.
                        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{  }, 215), HexDecryptUtils.decrypt(new byte[]{  }, 41));
                        HashMap<String, String> paramsData = PayManager.getInstance().getOrderTempInfo();
                        if (paramsData != null && !paramsData.isEmpty()) {
                            HashMap m = new HashMap();
                            String typeId = az.WpgQbB();
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 108), typeId);
                            String sourceName = az.bMgcUmdcvkZrWecR();
                            m.put(HexDecryptUtils.decrypt(new byte[]{  }, 138), sourceName);
                            Object sourceId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 2));
                            m.put(HexDecryptUtils.decrypt(new byte[]{  }, 134), sourceId);
                            Object placeId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 193));
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 135), placeId);
                            Object vName = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 12));
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 36), vName);
                            Object pageId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 46));
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 177), pageId);
                            Object pageName = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 235));
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 172), pageName);
                            Object params = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 253));
                            m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 69), params);
                            String extras = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 245));
                            if (extras != null && extras.length() > 0) {
                                try {
                                    HashMap<String, String> temp = PrefUtils.parseStringMap(extras);
                                    m.putAll(temp);
                                } catch (Exception e) {
                                    String errorStr = Base64DecryptUtils.decrypt(new byte[]{  }, 238) + e.toString();
                                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{  }, 32), errorStr);
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{  }, 167), m);
                        }

                        // The same rotation 2 result as the primary close handler, so both close
                        // paths report identically.
                        config.setRotation(2);
                        notifyResult(config);
                        dialog.dismiss();
                    }
                });
            }
        }
        // The ratio is applied to the dialog before it is returned; showAd decides later whether
        // to call show.
        dialog.showPercent(config.getRatio());
        return dialog;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (isLoaded()) {
            return true;
        }
        if (requestLoad(context)) {
            PaySdkManager.getInstance2().registerChannel(this);
            markLoaded();
            return true;
        }
        return false;
    }

    @Override
    public void showAd(final Activity activity, final ConfigSettings config) {
        // Without a prior successful isAvailable, the caller's config gets rotation -2 through
        // notifyResult at once and no dialog is built.
        if (!isLoaded()) {
            config.setRotation(-2);
            notifyResult(config);
            return;
        }
        final PopupDialog2 dialog = createOrderDialog(config);
        // Both binders run as separate statements, so each loaded channel gets its handler even
        // when the other is missing and the dialog ends up not shown.
        boolean hasConfirm = bindConfirmButton(dialog, config);
        boolean hasPay = bindPayButton(dialog, config);
        // Only with both channels bound is the dialog shown, followed by a display event built
        // from temp info with no widget id.
        if (hasConfirm && hasPay) {
            dialog.show();
            final HashMap<String, String> paramsData = PayManager.getInstance().getOrderTempInfo();
            if (paramsData != null && !paramsData.isEmpty()) {
                HashMap m = new HashMap();
                String typeId = az.WpgQbB();
                m.put(HexDecryptUtils.decrypt(new byte[]{  }, 73), typeId);
                String sourceName = az.bMgcUmdcvkZrWecR();
                m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 233), sourceName);
                Object sourceId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 91));
                m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 17), sourceId);
                Object placeId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 216));
                m.put(HexDecryptUtils.decrypt(new byte[]{  }, 79), placeId);
                Object vName = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 47));
                m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 194), vName);
                Object pageId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 184));
                m.put(HexDecryptUtils.decrypt(new byte[]{  }, 24), pageId);
                Object pageName = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 48));
                m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 180), pageName);
                // As in the click handlers, parsed extras are merged last and a parse failure is
                // logged without stopping the event.
                String extras = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 153));
                if (extras != null && extras.length() > 0) {
                    try {
                        HashMap<String, String> temp = PrefUtils.parseStringMap(extras);
                        m.putAll(temp);
                    } catch (Exception e) {
                        String errorStr = HexDecryptUtils.decrypt(new byte[]{  }, 70) + e.toString();
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{  }, 18), errorStr);
                    }
                }
                AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{  }, 23), m);
            }
            return;
        }
        // With exactly one channel bound, payment starts directly with that channel's id: confirm
        // only keeps i at 11, pay only sets i to 10. With neither bound, the method returns
        // without showing anything or calling notifyResult.
        if (hasConfirm || hasPay) {
            Integer state = config.getLimit();
            Integer position = config.getOffset();
            int i = 11;
            if (!hasConfirm) {
                i = 10;
            }
            // Uses the caller's original config for limit, offset, badge and description, not the
            // per-channel copies made by the binders.
            PaySdkBridge.startPay(state, position, i, config.getBadge(), config.getDescription());
        }
    }

    @Override
    public int getPrice() {
        return 2;
    }

    @Override
    public int getSourceType() {
        return 13;
    }

    @Override
    public String getPlacementId() {
        return Base64DecryptUtils.decrypt(new byte[]{  }, 168);
    }

    /**
     * Mirror of bindPayButton for channel 11: it wires the dialog's confirm button, stamps
     * placement 11 on a separate copy of the config, and returns true only when the channel is
     * found and loaded.
     */
    public final boolean bindConfirmButton(PopupDialog2 popupDialog, ConfigSettings config) {
        AdController confirmCtrl = PaySdkManager.getInstance2().findChannel(11);
        if (confirmCtrl != null && confirmCtrl.isLoaded()) {
            // Channel 11's result dismisses the popup, the same as channel 10's.
            confirmCtrl.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(ConfigSettings res) {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                }
            });
            // As in bindPayButton, changes go to a new settings object, so version 2 and placement
            // 11 do not touch the caller's config.
            HashMap<String, String> params = ConfigSettings.toMap(config);
            ConfigSettings settings = new ConfigSettings(params);
            settings.setVersion(2);
            settings.setPlacement(11);
            popupDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same field set as the pay handler, with subtitle from the original config
                    // and extras added last so they win on key collisions.
                    Map<String, Object> map = new HashMap<String, Object>();
                    Integer limit = settings.getLimit();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 211), limit);
                    Integer offset = settings.getOffset();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{  }, 228), offset);
                    String subtitle = config.getSubtitle();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 159), subtitle);
                    Integer placement = settings.getPlacement();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 84), placement);
                    String badge = settings.getBadge();
                    map.put(HexDecryptUtils.decrypt(new byte[]{  }, 30), badge);
                    String desc = settings.getDescription();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{  }, 174), desc);
                    HashMap<String, Object> extraParams = settings.getExtras();
                    if (extraParams != null && !extraParams.isEmpty()) {
                        Set<String> keys = extraParams.keySet();
                        for (String key : keys) {
                            map.put(key, extraParams.get(key));
                        }
                    }
                    // orderPay comes first so that the temp info read next reflects the order that
                    // was just placed.
                    PayManager.getInstance().orderPay(map);

                    final HashMap<String, String> paramsData = PayManager.getInstance().getOrderTempInfo();
                    // Skipped when temp info is null or empty.
                    if (paramsData != null && !paramsData.isEmpty()) {
                        HashMap m = new HashMap();
                        String typeId = az.WpgQbB();
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 55), typeId);
                        String sourceName = az.bMgcUmdcvkZrWecR();
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 38), sourceName);
                        Object sourceId = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 7));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 93), sourceId);
                        Object placeId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 142));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 173), placeId);
                        Object vName = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 38));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 92), vName);
                        Object pageId = paramsData.get(HexDecryptUtils.decrypt(new byte[]{  }, 34));
                        m.put(HexDecryptUtils.decrypt(new byte[]{  }, 149), pageId);
                        Object pageName = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 253));
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 132), pageName);
                        // Widget id "11" ties this event to the confirm channel, matching
                        // findChannel(11) and placement 11.
                        String widgetId = String.valueOf(11);
                        m.put(Base64DecryptUtils.decrypt(new byte[]{  }, 215), widgetId);
                        String extras = paramsData.get(Base64DecryptUtils.decrypt(new byte[]{  }, 161));
                        // Extras from temp info are merged last; a parse error is logged and the
                        // event still goes out without them.
                        if (extras != null && extras.length() > 0) {
                            try {
                                HashMap<String, String> temp = PrefUtils.parseStringMap(extras);
                                m.putAll(temp);
                            } catch (Exception e) {
                                String errorStr = HexDecryptUtils.decrypt(new byte[]{  }, 206) + e.toString();
                                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{  }, 189), errorStr);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{  }, 40), m);
                    }
                }
            });
            return true;
        }
        return false;
    }
}
