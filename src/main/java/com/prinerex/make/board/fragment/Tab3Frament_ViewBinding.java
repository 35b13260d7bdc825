/*
 * Connects a Tab3Frament to its inflated layout. The constructor stores the tv_top TextView into
 * target.tvTop and attaches a click listener to each of twelve views, and every listener forwards
 * the tapped view to target.onClick. Each listened view is kept in its own field so that unbind
 * can later detach its listener and drop the reference. The constructor must run before unbind,
 * and unbind may run only once per instance.
 */
package com.prinerex.make.board.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinerex.make.board.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private Tab3Frament target;

  /**
   * References to the clickable views, held only so that unbind can remove their listeners.
   */
  private View bg1View;
  private View img1View;
  private View bg2View;
  private View img2View;
  private View bg3View;
  private View img3View;
  private View bg4View;
  private View img4View;
  private View bg5View;
  private View img5View;
  private View bg6View;
  private View img6View;

  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    this.target = target;

    View view;
    // A required lookup that throws, naming the field, if the layout has no tv_top view or that
    // view is not a TextView.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    // Also required, so a layout without bg1 makes binding fail instead of leaving a view with no
    // listener.
    view = Utils.findRequiredView(source, R.id.bg1, "method 'onClick'");
    bg1View = view;
    // The debouncing listener passes on only one click per frame across all debounced views, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed through unchanged, and onClick chooses the index from its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg2, "method 'onClick'");
    bg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg3, "method 'onClick'");
    bg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg4, "method 'onClick'");
    bg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "method 'onClick'");
    img4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg5, "method 'onClick'");
    bg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img5, "method 'onClick'");
    img5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg6, "method 'onClick'");
    bg6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img6, "method 'onClick'");
    img6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup, so the binder counts as released even if a later
    // step throws.
    this.target = null;

    // Drops the fragment's reference to the released layout's view.
    target.tvTop = null;

    // Removing each listener stops later taps from reaching the fragment, and nulling the field
    // then releases the view.
    bg1View.setOnClickListener(null);
    bg1View = null;
    img1View.setOnClickListener(null);
    img1View = null;
    bg2View.setOnClickListener(null);
    bg2View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    bg3View.setOnClickListener(null);
    bg3View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    bg4View.setOnClickListener(null);
    bg4View = null;
    img4View.setOnClickListener(null);
    img4View = null;
    bg5View.setOnClickListener(null);
    bg5View = null;
    img5View.setOnClickListener(null);
    img5View = null;
    bg6View.setOnClickListener(null);
    bg6View = null;
    img6View.setOnClickListener(null);
    img6View = null;
  }
}
