/*
 * View binding of one picker row. bind casts the root to a LinearLayout and finds the icon, the
 * name text and the check image once, keeping them as final fields for whoever fills the row.
 */
package com.welretra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.list_item_picker: only the views the code uses. */
public final class ListItemPickerBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView check;
  public final ImageView icon;
  public final TextView name;

  private ListItemPickerBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.check = rootView.findViewById(R.id.check);
    this.icon = rootView.findViewById(R.id.icon);
    this.name = rootView.findViewById(R.id.name);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemPickerBinding bind(View view) {
    // view must be the row's LinearLayout root, or the cast throws ClassCastException.
    return new ListItemPickerBinding((LinearLayout) view);
  }
}
