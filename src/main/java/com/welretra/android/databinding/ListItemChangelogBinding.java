/*
 * View binding of one changelog row. bind casts the row's root to a LinearLayout and finds its
 * title and changes text views once, so a list can fill them without further lookups.
 */
package com.welretra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.list_item_changelog: only the views the code uses. */
public final class ListItemChangelogBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView changes;
  public final TextView title;

  private ListItemChangelogBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.changes = rootView.findViewById(R.id.changes);
    this.title = rootView.findViewById(R.id.title);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemChangelogBinding bind(View view) {
    // Throws ClassCastException when view is not a LinearLayout.
    return new ListItemChangelogBinding((LinearLayout) view);
  }
}
