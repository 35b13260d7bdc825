/*
 * Connects SignActivity's annotated fields to views found under a root view and sends clicks on
 * view2, img, start and change to target.onClick through debouncing listeners. It keeps its own
 * references to those four clickable views so unbind can detach their listeners after the target's
 * fields are nulled. unbind may succeed only once; a second call throws IllegalStateException.
 */
package com.prinerex.make.board.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinerex.make.board.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view2;

  private View img;

  private View start;

  private View change;

  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // view2 is declared as a plain View, so no cast is needed; it is both a bound field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onClick'");
    target.view2 = view;
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    // img is looked up once, then cast to ImageView for the field. The uncast reference is kept
    // for its listener.
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // bannerView and change are resolved through the jthree R class, while the other ids use board
    // R, matching the annotations in SignActivity.
    target.bannerView = Utils.findRequiredViewAsType(source, com.prinerex.make.jthree.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.prinerex.make.jthree.R.id.change, "method 'onClick'");
    change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.view2 = null;
    target.img = null;
    target.list = null;
    target.tv1 = null;
    target.topbar = null;
    target.bannerView = null;

    // Listeners are removed through the kept references because the target's fields were nulled
    // above.
    view2.setOnClickListener(null);
    view2 = null;
    img.setOnClickListener(null);
    img = null;
    start.setOnClickListener(null);
    start = null;
    change.setOnClickListener(null);
    change = null;
  }
}
