/*
 * Fills each bound view field of PersonInfoActivity by looking up its id in a root view and
 * casting it to the field's type. The one-argument constructor uses the window's decor view as
 * that root. unbind clears target first, then sets every view field to null. A second call to
 * unbind throws, because target is already null.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The decor view holds the activity's whole hierarchy, so the lookups work once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup fail, and the quoted field name
    // identifies it in the error.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.changePasswordRl = Utils.findRequiredViewAsType(source, R.id.change_password_rl, "field 'changePasswordRl'", RelativeLayout.class);
    target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
    target.inputAvatarIv = Utils.findRequiredViewAsType(source, R.id.input_avatar_iv, "field 'inputAvatarIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.updateAvatarGiveLl = Utils.findRequiredViewAsType(source, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'", LinearLayout.class);
    target.inputNicknameIv = Utils.findRequiredViewAsType(source, R.id.input_nickname_iv, "field 'inputNicknameIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
    target.inputSexIv = Utils.findRequiredViewAsType(source, R.id.input_sex_iv, "field 'inputSexIv'", ImageView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexRl = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
    target.useIdTv = Utils.findRequiredViewAsType(source, R.id.use_id_tv, "field 'useIdTv'", TextView.class);
    target.inputPasswordIv = Utils.findRequiredViewAsType(source, R.id.input_password_iv, "field 'inputPasswordIv'", ImageView.class);
    target.avatarActivityTv = Utils.findRequiredViewAsType(source, R.id.avatar_activity_tv, "field 'avatarActivityTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Clearing target before nulling the fields makes unbind work only once, and a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no views after
    // unbinding.
    target.titleLayout = null;
    target.changePasswordRl = null;
    target.avatarRl = null;
    target.inputAvatarIv = null;
    target.avatarIv = null;
    target.updateAvatarGiveLl = null;
    target.inputNicknameIv = null;
    target.nicknameTv = null;
    target.nicknameRl = null;
    target.inputSexIv = null;
    target.sexTv = null;
    target.sexRl = null;
    target.useIdTv = null;
    target.inputPasswordIv = null;
    target.avatarActivityTv = null;
  }
}
