package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Mimo ad SDK's MimoTemplateFiveElementsView (the app's five elements row of a template), which the first commit doesn't ship:
 * a LinearLayout with only the members the project calls: the app's name, developer and version as text, and the
 * privacy and permission links, whose clicks go to the item click listener with their URL.
 */
public class MimoTemplateFiveElementsView extends LinearLayout {

    public interface g {
        // the privacy link was clicked
        void a(View view, String url);

        // the permission link was clicked
        void b(View view, String url);
    }

    private final TextView infoView;
    private final TextView privacyView;
    private final TextView permissionView;
    private String privacyUrl;
    private String permissionUrl;
    private g itemClickListener;

    public MimoTemplateFiveElementsView(Context context) {
        this(context, null);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new TextView(context);
        privacyView = new TextView(context);
        permissionView = new TextView(context);
        addView(infoView);
        addView(privacyView);
        addView(permissionView);
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.a(v, privacyUrl);
                }
            }
        });
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.b(v, permissionUrl);
                }
            }
        });
    }

    public void setTextColor(int color) {
        infoView.setTextColor(color);
        privacyView.setTextColor(color);
        permissionView.setTextColor(color);
    }

    public void a(String appName, String developer, String version, String privacyUrl, String permissionUrl,
                  boolean showPrivacy, boolean showPermission) {
        infoView.setText(TextUtils.join(" ", new String[]{appName == null ? "" : appName,
                developer == null ? "" : developer, version == null ? "" : version}).trim());
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        privacyView.setText(showPrivacy ? privacyUrl : null);
        permissionView.setText(showPermission ? permissionUrl : null);
        privacyView.setVisibility(showPrivacy ? VISIBLE : GONE);
        permissionView.setVisibility(showPermission ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(g listener) {
        itemClickListener = listener;
    }
}
