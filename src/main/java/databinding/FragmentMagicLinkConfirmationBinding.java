/*
 * Wraps a view that is already inflated, such as a fragment's view, and exposes its description
 * and open-email button. The views are looked up once, in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.fragment_magic_link_confirmation: only the views the code uses. */
public final class FragmentMagicLinkConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView description;
  public final Button openEmailButton;

  private FragmentMagicLinkConfirmationBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.description = rootView.findViewById(R.id.description);
    this.openEmailButton = rootView.findViewById(R.id.openEmailButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This does not inflate anything. The view passed in must be the layout's LinearLayout root, or
   * the cast throws ClassCastException.
   */
  public static FragmentMagicLinkConfirmationBinding bind(View view) {
    return new FragmentMagicLinkConfirmationBinding((LinearLayout) view);
  }
}
