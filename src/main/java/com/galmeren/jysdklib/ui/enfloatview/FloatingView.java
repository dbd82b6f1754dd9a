/*
 * Overlay menu for the game's activity. attach removes any earlier overlay, then builds a vertical
 * layout of a toggle button above a hidden list with one row per configured item, and adds it to
 * the activity's content frame. The single instance keeps that overlay in floatView. Attaching to
 * a second activity therefore takes the overlay off the first one.
 */
package com.galmeren.jysdklib.ui.enfloatview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jysdklib.config.FloatMenuItemConfig;
import com.galmeren.jysdklib.mvp.model.FloatMenuItem;
import com.galmeren.jysdklib.ui.activity.JYSDKUserCenterActivity;

/**
 * The float button over the game: it opens a menu of FloatMenuItemConfig's items, and an item
 * opens its page in JYSDKUserCenterActivity.
 */
public class FloatingView {
    private static final FloatingView instance = new FloatingView();
    /**
     * The overlay currently on screen, or null; it holds the activity it was built with until
     * detach.
     */
    private View floatView;

    public static FloatingView get() {
        return instance;
    }

    public void attach(final Activity activity) {
        // Removing the previous overlay first keeps at most one overlay on screen.
        detach(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(activity);
        button.setText("菜单");
        final LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        // The menu starts hidden; only the button reveals it.
        menu.setVisibility(View.GONE);
        for (final FloatMenuItem item : FloatMenuItemConfig.getMenuItemList()) {
            TextView row = new TextView(activity);
            row.setText(item.getType());
            // Items without a drawable name show text only.
            if (item.getMenuItemRes() != null) {
                // The icon goes on the row's left, at its intrinsic size.
                row.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtil.getDrawableId(activity, item.getMenuItemRes()), 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden before the page opens, so it is closed when the user
                    // returns.
                    menu.setVisibility(View.GONE);
                    Intent intent = new Intent(activity, JYSDKUserCenterActivity.class);
                    intent.putExtra("h5_url", item.getUrl());
                    activity.startActivity(intent);
                }
            });
            menu.addView(row);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips the menu between shown and hidden.
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        layout.addView(button);
        layout.addView(menu);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so the gravity pins the overlay to the start
        // edge, centred vertically, above the game's views.
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        floatView = layout;
    }

    public void detach(Activity activity) {
        // The activity argument is not consulted; the overlay is removed from whatever parent it
        // has, and a null or detached view is only cleared.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
