/*
 * View binding of the rating prompt row. bind casts the given view to a LinearLayout, looks up the
 * label and the skip, negative and positive buttons once, and keeps them in final fields for the
 * row's owner.
 */
package com.welretra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.cs_list_item_rating_prompt: only the views the code uses. */
public final class CsListItemRatingPromptBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView label;
  public final Button negative;
  public final Button positive;
  public final Button skip;

  private CsListItemRatingPromptBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.label = rootView.findViewById(R.id.label);
    this.negative = rootView.findViewById(R.id.negative);
    this.positive = rootView.findViewById(R.id.positive);
    this.skip = rootView.findViewById(R.id.skip);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CsListItemRatingPromptBinding bind(View view) {
    // The view must be the layout's LinearLayout root, or the cast throws ClassCastException.
    return new CsListItemRatingPromptBinding((LinearLayout) view);
  }
}
