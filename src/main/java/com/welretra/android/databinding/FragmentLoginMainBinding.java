/*
 * View binding of the main login screen. bind casts the root to a LinearLayout, finds the email
 * button, the Google button and the existing-account text once, and exposes them as final fields.
 */
package com.welretra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.fragment_login_main: only the views the code uses. */
public final class FragmentLoginMainBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button emailButton;
  public final TextView existingAccountField;
  public final Button googleButton;

  private FragmentLoginMainBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.emailButton = rootView.findViewById(R.id.emailButton);
    this.existingAccountField = rootView.findViewById(R.id.existingAccountField);
    this.googleButton = rootView.findViewById(R.id.googleButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginMainBinding bind(View view) {
    // The cast fails with ClassCastException unless view is the LinearLayout at the layout's root.
    return new FragmentLoginMainBinding((LinearLayout) view);
  }
}
