/*
 * View binding of the day screen. The root is the swipe-refresh layout, also exposed as
 * swipeRefresh, and the recycler view is found inside it once.
 */
package com.welretra.attendance.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.welretra.attendance.R;

/** Hand-written view binding of R.layout.fragment_day: only the views the code uses. */
public final class FragmentDayBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentDayBinding(SwipeRefreshLayout rootView) {
    this.rootView = rootView;
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.swipeRefresh = rootView;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentDayBinding bind(View view) {
    // Throws ClassCastException unless view is the SwipeRefreshLayout at the layout's root.
    return new FragmentDayBinding((SwipeRefreshLayout) view);
  }
}
