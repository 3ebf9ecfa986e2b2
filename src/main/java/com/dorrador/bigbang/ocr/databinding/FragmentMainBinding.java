/*
 * Declares the abstract binding for the main fragment's layout, whose constructor receives the tab
 * group, tab labels, animations, pager and photo button views.
 */
package com.dorrador.bigbang.ocr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;

public abstract class FragmentMainBinding extends ViewDataBinding
{

    /**
     * None of the thirteen views is kept as a field here; only the component, root and local field
     * count reach the base class.
     */
    public FragmentMainBinding(final Object _bindingComponent, final View root, final int _localFieldCount, final Group bottomTabLayout, final TextView file, final LottieAnimationView fileAnimView, final TextView home, final LottieAnimationView homeAnimView, final ImageView ivMainBottomTabBg, final FrameLayout llBottom, final RelativeLayout llFile, final RelativeLayout llHome, final ViewPager2 mainViewpager, final ImgButton photoIV, final RadioButton tvFile, final RadioButton tvHome) {
        super(_bindingComponent, root, _localFieldCount);
    }
}
