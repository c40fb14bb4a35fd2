/*
 * Renders one scene tab as an icon and a title, filled from a SceneModel and styled by the view's
 * selected state. The tab layout is inflated into this view in the constructor, which fills iconV
 * and titleV before setSceneModel or setSelected use them.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;

public class SceneView extends LinearLayout {

  private TextView  titleV;
  private ImageView iconV;

  public SceneView(@NonNull Context context) {
    this(context, null);
  }

  public SceneView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SceneView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.shop_view_tab, this);
    setGravity(Gravity.CENTER_HORIZONTAL);
  }

  /**
   * Re-runs after every child is attached; a lookup gives null until the child holding that id has
   * been added.
   */
  private void initView() {
    iconV = findViewById(R.id.tab_img);
    titleV = findViewById(R.id.tab_title);
  }

  /**
   * inflate with this as root attaches children through addView, so hooking here finds the tab's
   * views as soon as they exist.
   */
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    initView();
  }

  /**
   * The icon value is turned into a drawable resource id by ActionHelper.getSceneIcon and then
   * unboxed by setImageResource.
   */
  public void setSceneModel(SceneModel model) {
    String sceneName = model.getSceneName();
    titleV.setText(sceneName);

    Integer sceneInt = ActionHelper.getSceneIcon(model.getIcon());
    iconV.setImageResource(sceneInt);
  }

  /**
   * Passes the selected state to the title and icon so their selector colours and drawables follow
   * the tab.
   */
  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    titleV.setSelected(selected);
    iconV.setSelected(selected);
  }
}
