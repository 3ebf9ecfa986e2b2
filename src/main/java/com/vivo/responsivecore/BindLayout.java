/*
 * Pairs two FrameLayouts so that a single child view can move between them when the screen
 * rotation changes. Each layout reads a bindId and a rotation from XML. When attached, a layout
 * with a bindId records its first child and searches its ancestors for the BindLayout carrying
 * that id. It links the two both ways and gives the partner the same child reference. Later,
 * onDisplayChanged moves that child into whichever layout's rotation matches the device rotation.
 * Every addView overload refuses a second child, so each layout holds at most one.
 */
package com.vivo.responsivecore;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.libresponsive.R;

public class BindLayout extends FrameLayout implements OnDisplayListener {
    private static final String TAG = "BindLayout";
    private int mBindId;
    private BindLayout mBindLayout;
    private View mChildView;
    private int mRotation;

    public BindLayout(Context context) {
        this(context, null);
    }

    public BindLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -1 marks both attributes as unset; onAttachedToWindow and onDisplayChanged return early
        // on it. The other constructors repeat the same defaults.
        this.mBindId = -1;
        this.mRotation = -1;
        initView(context, attributeSet);
    }

    public BindLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mBindId = -1;
        this.mRotation = -1;
        initView(context, attributeSet);
    }

    public BindLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.mBindId = -1;
        this.mRotation = -1;
        initView(context, attributeSet);
    }

    private void checkViewCount() {
        // Throws once a child is present, so the addView overloads that call this check keep at
        // most one child.
        if (getChildCount() == 1) {
            throw new RuntimeException("BindLayout has child");
        }
    }

    /**
     * Walks up one ancestor at a time and searches that ancestor's whole subtree for mBindId, so
     * the nearest ancestor containing the id decides. If the match is not a BindLayout, null is
     * returned without searching further up, and reaching the root also gives null.
     */
    private BindLayout getBindLayout(View view) {
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof View)) {
            View findViewById = ((View) parent).findViewById(this.mBindId);
            if (findViewById == null) {
                return getBindLayout((View) parent);
            }
            if (findViewById instanceof BindLayout) {
                return (BindLayout) findViewById;
            }
            return null;
        }
        return null;
    }

    private void initView(Context context, AttributeSet attributeSet) {
        if (attributeSet == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BindLayout);
        if (obtainStyledAttributes == null) {
            return;
        }
        // A missing attribute keeps -1; bindId is read as a resource id and rotation as a plain
        // integer.
        this.mBindId = obtainStyledAttributes.getResourceId(R.styleable.BindLayout_bindId, -1);
        this.mRotation = obtainStyledAttributes.getInteger(R.styleable.BindLayout_rotation, -1);
        // The TypedArray is returned to the system once both values are copied out.
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.ViewGroup
    public void addView(View view) {
        checkViewCount();
        super.addView(view);
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "onAttachedToWindow bindId:" + this.mBindId);
        if (this.mBindId == -1) {
            return;
        }
        int childCount = getChildCount();
        LogUtils.d(TAG, "onAttachedToWindow count:" + childCount);
        // With no child, mChildView keeps whatever was set before, possibly by the partner, and
        // may be null.
        if (childCount > 0) {
            setChildView(getChildAt(0));
        }
        // Linking runs only while no partner is known, so attaching again keeps the first pairing.
        if (this.mBindLayout == null) {
            BindLayout bindLayout = getBindLayout(this);
            this.mBindLayout = bindLayout;
            LogUtils.d(TAG, "onAttachedToWindow bindLayout:" + bindLayout);
            if (bindLayout != null) {
                // The partner's child reference is overwritten with this layout's child, even when
                // this one is null.
                bindLayout.setBindLayout(this);
                this.mBindLayout.setChildView(this.mChildView);
                return;
            }
            // Without a partner, mBindId is cleared so later attachments return early and the
            // search is not repeated.
            this.mBindId = -1;
        }
    }

    @Override // com.vivo.responsivecore.OnDisplayListener
    public void onDisplayChanged(DeviceInfo deviceInfo) {
        // Layouts without a rotation attribute ignore display changes.
        if (this.mRotation == -1) {
            return;
        }
        if (deviceInfo == null) {
            LogUtils.d(TAG, "onDisplayChanged deviceInfo is null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("OnDisplayChannged");
        sb.append("this id:");
        sb.append(getId());
        sb.append("mBindLayout ");
        sb.append(this.mBindLayout != null ? " id:" + this.mBindLayout.getId() : "is null");
        sb.append("child");
        sb.append(this.mChildView != null ? " id:" + this.mChildView.getId() : "is null");
        LogUtils.d(TAG, sb.toString());
        sb.setLength(0);
        // Example: with mRotation 1 and a device rotation of 1, a child currently in the partner
        // is removed there and added here; if the child already sits here or has no parent,
        // nothing moves.
        if (deviceInfo.getRotation() == this.mRotation && this.mChildView != null) {
            ViewParent parent = this.mChildView.getParent();
            if (parent != null && parent != this) {
                ((ViewGroup) parent).removeView(this.mChildView);
                // This goes through checkViewCount, so it throws if this layout already holds a
                // different child.
                addView(this.mChildView);
            }
        }
    }

    public void setBindLayout(BindLayout bindLayout) {
        this.mBindLayout = bindLayout;
    }

    public void setChildView(View view) {
        this.mChildView = view;
    }

    @Override // android.view.ViewGroup
    public void addView(View view, int index) {
        checkViewCount();
        super.addView(view, index);
    }

    @Override // android.view.ViewGroup
    public void addView(View view, int width, int height) {
        checkViewCount();
        super.addView(view, width, height);
    }

    @Override // android.view.ViewGroup
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        checkViewCount();
        super.addView(view, layoutParams);
    }

    @Override // android.view.ViewGroup
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        checkViewCount();
        super.addView(view, index, layoutParams);
    }
}
