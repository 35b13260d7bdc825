/*
 * Binds ShareActivity's grid list, top bar and first banner container through
 * findRequiredViewAsType, which throws if a view is missing or has another type. The second banner
 * container is not bound here, because ShareActivity finds it itself. The one-argument constructor
 * searches the window's decor view. unbind nulls the three fields and the stored target, and a
 * second call throws IllegalStateException, so unbind must run at most once per binding.
 */
package com.prinerex.make.board.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinerex.make.board.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShareActivity_ViewBinding implements Unbinder {
	private ShareActivity target;

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareActivity_ViewBinding(ShareActivity target, View source) {
		this.target = target;

		// list and topbar come from com.prinerex.make.board.R while bannerView uses
		// com.prinerex.make.jthree.R, matching the ids in ShareActivity's annotations.
		target.list1 = Utils.findRequiredViewAsType(source, R.id.list, "field 'list1'", RecyclerView.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
		target.bannerView = Utils.findRequiredViewAsType(source, com.prinerex.make.jthree.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list1 = null;
		target.topBar = null;
		target.bannerView = null;
	}
}
