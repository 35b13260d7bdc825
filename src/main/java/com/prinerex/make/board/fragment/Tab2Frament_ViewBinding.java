/*
 * Binds Tab2Frament's three RecyclerViews and routes clicks on the start and more views through
 * debounced listeners into onClick. A missing view throws at bind time. unbind nulls the list
 * fields, detaches both listeners, and throws if it is called a second time.
 */
package com.prinerex.make.board.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinerex.make.board.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  private Tab2Frament target;

  private View startView;

  private View moreView;

  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    this.target = target;

    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    target.list3 = Utils.findRequiredViewAsType(source, R.id.list3, "field 'list3'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    // Kept so that unbind can detach the listener; the start view is not stored on the fragment.
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Tab2Frament target = this.target;
    // The target is nulled by the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.list2 = null;
    target.list3 = null;

    // Detaching the listener stops a later click from reaching a fragment whose views were
    // released.
    startView.setOnClickListener(null);
    startView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
