/*
 * View binding of the daily attendance screen, whose root is itself the view pager. bind casts the
 * view to ViewPager and exposes it both as the root and as viewPager, with no lookups.
 */
package com.welretra.attendance.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/** Hand-written view binding of R.layout.fragment_daily_attendance: only the views the code uses. */
public final class FragmentDailyAttendanceBinding implements ViewBinding {
  private final ViewPager rootView;
  public final ViewPager viewPager;

  private FragmentDailyAttendanceBinding(ViewPager rootView) {
    this.rootView = rootView;
    this.viewPager = rootView;
  }

  @Override
  public ViewPager getRoot() {
    return rootView;
  }

  public static FragmentDailyAttendanceBinding bind(View view) {
    return new FragmentDailyAttendanceBinding((ViewPager) view);
  }
}
