/*
 * View binding of the email login field. bind casts the root to a LinearLayout and looks up the
 * email input and the change-email and forgot-password buttons once, so callers reach them through
 * fields instead of repeated lookups.
 */
package com.welretra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.fragment_login_email_field: only the views the code uses. */
public final class FragmentLoginEmailFieldBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button changeEmail;
  public final EditText email;
  public final Button forgotPassword;

  private FragmentLoginEmailFieldBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.changeEmail = rootView.findViewById(R.id.changeEmail);
    this.email = rootView.findViewById(R.id.email);
    this.forgotPassword = rootView.findViewById(R.id.forgotPassword);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginEmailFieldBinding bind(View view) {
    // Passing any view other than the layout's LinearLayout root throws ClassCastException.
    return new FragmentLoginEmailFieldBinding((LinearLayout) view);
  }
}
