/*
 * Binds the two RecyclerView fields of VoiceInvActivity by view id and clears them again on
 * unbind. The one-argument constructor looks the views up under the activity window's decor view,
 * so it needs the content view to be set before it runs.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class VoiceInvActivity_ViewBinding implements Unbinder {
  private VoiceInvActivity target;

  @UiThread
  public VoiceInvActivity_ViewBinding(VoiceInvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceInvActivity_ViewBinding(VoiceInvActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if either id is missing from the layout or is not a
    // RecyclerView, rather than leaving the field null.
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceInvActivity target = this.target;
    // Unbinding is allowed only once, because the first call nulls target and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvData = null;
    target.mRvSearch = null;
  }
}
