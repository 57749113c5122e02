/*
 * Installed as a LayoutInflater.Factory2, it hands every tag to the activity's AppCompatDelegate,
 * which builds AppCompat versions of the framework widgets. The three-argument form forwards with
 * a null parent.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * LayoutInflater factory of the skin: views are created by the activity's own AppCompat delegate,
 * so the app's resources and theme apply to every inflated view.
 */
public class SkinFactory implements LayoutInflater.Factory2 {
    private final AppCompatActivity activity;

    public SkinFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // A null return lets the inflater create the view itself.
        return activity.getDelegate().createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
