/*
 * Base activity that caches view lookups and connects every subclass to App's activity list and to
 * the Countly SDK. findView remembers findViewById results by id. All the setter helpers go
 * through findView and cast the result to the type they need, so an id pointing at the wrong kind
 * of view fails with ClassCastException inside the helper. onCreate registers with App, onDestroy
 * unregisters and clears the cache, and onStart and onStop forward to Countly.
 */
package com.pelvatix.supplychain.base;

import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.util.LogUtil;

import ly.count.android.sdk.Countly;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * View cache keyed by view id. It is cleared in onDestroy so that views of a destroyed
	 * activity are not kept.
	 */
	private SparseArray<View> mViews = new SparseArray<>();

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = mViews.get(viewId);
		// A missing id is stored as null, and get returns null again next time, so the lookup
		// simply repeats on the next call.
		if (view == null) {
			view = findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The caller's target type picks T. A mismatch surfaces as a ClassCastException where the
		// result is assigned.
		return (T) view;
	}

	public void setText(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);
	}

	public void setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
	}

	public void setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = findView(viewId);
		view.setImageDrawable(drawable);
	}

	public void setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = findView(viewId);
		view.setImageBitmap(bitmap);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = findView(viewId);
		view.setImageResource(resId);
	}

	public void setBackgroundRes(int viewId, int backgroundRes) {
		View view = findView(viewId);
		view.setBackgroundResource(backgroundRes);
	}

	public void setTextColor(int viewId, int textColor) {
		TextView view = findView(viewId);
		view.setTextColor(textColor);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		findView(viewId).setOnClickListener(listener);
	}

	public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
		findView(viewId).setOnTouchListener(listener);
	}

	public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		findView(viewId).setOnLongClickListener(listener);
	}

	public void setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// false maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
		// space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setChecked(int viewId, boolean checked) {
		// The view behind viewId must implement Checkable, for example a CheckBox; otherwise the
		// cast throws.
		Checkable view = (Checkable) findView(viewId);
		view.setChecked(checked);
	}
	public LifecycleOwner getOwner(){
		return this;
	}

	public boolean isActive() {
		// isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices fall back to
		// isFinishing.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : !isFinishing();
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Dropping the saved fragment state before super.onCreate stops the support library
			// from recreating old fragments, so subclasses always add their fragments afresh.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);

		App.register(this);
		LogUtil.debug("ZYS",this.getClass().getName());
		Countly.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering happens before super.onDestroy, so finishAll no longer sees this activity.
		App.unregister(this);
		mViews.clear();
		super.onDestroy();
	}


	@Override
	protected void onStart() {
		super.onStart();
		Countly.sharedInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();
	}
}
