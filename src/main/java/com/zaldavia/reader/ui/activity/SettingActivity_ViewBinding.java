/*
 * Binds SettingActivity's eleven view fields from a view tree, checking each by id and type, and
 * clears all of them on unbind. SettingActivity's onCreate calls ButterKnife.bind on the activity,
 * which locates this class by name and uses the window's decor view as root. Any missing or
 * mistyped view makes construction throw, so every listed id must exist in activity_setting. After
 * unbind the activity's view fields are null, so code touching them afterwards would see null
 * references.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null means the bindings are live, and unbind sets it to null to mark them cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the whole content layout, so every id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view is not
    // the declared type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.clearCacheRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    target.lastVersionTv = Utils.findRequiredViewAsType(source, R.id.last_version_tv, "field 'lastVersionTv'", TextView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    target.updateVersionRl = Utils.findRequiredViewAsType(source, R.id.update_version_rl, "field 'updateVersionRl'", RelativeLayout.class);
    target.switchLoginTv = Utils.findRequiredViewAsType(source, R.id.switch_login_tv, "field 'switchLoginTv'", TextView.class);
    target.oldVersionTv = Utils.findRequiredViewAsType(source, R.id.old_version_tv, "field 'oldVersionTv'", TextView.class);
    target.updateVersionLl = Utils.findRequiredViewAsType(source, R.id.update_version_ll, "field 'updateVersionLl'", LinearLayout.class);
    target.textClick = Utils.findRequiredViewAsType(source, R.id.text_click, "field 'textClick'", LinearLayout.class);
    target.agreeRl = Utils.findRequiredViewAsType(source, R.id.agree_rl, "field 'agreeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again without need.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.cacheSizeTv = null;
    target.clearCacheRl = null;
    target.lastVersionTv = null;
    target.newVersionTv = null;
    target.updateVersionRl = null;
    target.switchLoginTv = null;
    target.oldVersionTv = null;
    target.updateVersionLl = null;
    target.textClick = null;
    target.agreeRl = null;
  }
}
