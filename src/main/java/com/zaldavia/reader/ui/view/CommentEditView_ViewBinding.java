/*
 * Links CommentEditView's view fields to the views with matching ids inside a source view, and
 * later clears them. The one-argument constructor uses the target itself as the source. Each
 * lookup fails with an error if its id is missing or the view has another type. unbind nulls every
 * field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.zaldavia.reader.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class CommentEditView_ViewBinding implements Unbinder {
  private CommentEditView target;

  public CommentEditView_ViewBinding(CommentEditView target) {
    this(target, target);
  }

  public CommentEditView_ViewBinding(CommentEditView target, View source) {
    this.target = target;

    // The ids and types here must stay in step with the @BindView annotations on CommentEditView's
    // fields.
    target.tvEmoji = Utils.findRequiredViewAsType(source, R.id.tvEmoji, "field 'tvEmoji'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearBtn'", ImageView.class);
    target.faceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'faceContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'viewPager'", ViewPager.class);
    target.faceDotsContainer = Utils.findRequiredViewAsType(source, R.id.face_dots_container, "field 'faceDotsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentEditView target = this.target;
    // Calling unbind twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmoji = null;
    target.tvSend = null;
    target.editText = null;
    target.clearBtn = null;
    target.faceContainer = null;
    target.viewPager = null;
    target.faceDotsContainer = null;
  }
}
