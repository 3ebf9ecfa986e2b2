/*
 * Declares the abstract binding for the main activity's layout. Subclasses pass in the bound
 * views, and this class keeps the drawer layout as its one public view field.
 */
package com.dorrador.bigbang.ocr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class ActivityMainBinding extends ViewDataBinding
{
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Only the component, root and field count reach the base class, and of the nine views passed
     * in only the drawer layout is stored.
     */
    public ActivityMainBinding(final Object _bindingComponent, final View root, final int _localFieldCount, final DrawerLayout drawerLayout, final FrameLayout frameLayout, final LinearLayout allUserAgreementFragment, final LinearLayout navCheckApkVersion, final LinearLayout navMainLoginBtn, final TextView personVersionName, final TextView personVersionTitle, final LinearLayout scanSettingFragment, final LinearLayout userFeedbackFragment) {
        super(_bindingComponent, root, _localFieldCount);
        this.drawerLayout = drawerLayout;
    }
}
