/*
 * Wraps a view that is already inflated and exposes its description and its two choice buttons,
 * one for magic link and one for password. The views are looked up once, in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.fragment_magic_link_option: only the views the code uses. */
public final class FragmentMagicLinkOptionBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView description;
  public final Button magicLinkButton;
  public final Button passwordButton;

  private FragmentMagicLinkOptionBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.description = rootView.findViewById(R.id.description);
    this.magicLinkButton = rootView.findViewById(R.id.magicLinkButton);
    this.passwordButton = rootView.findViewById(R.id.passwordButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the layout's LinearLayout root, or the cast throws
   * ClassCastException. Nothing is inflated here.
   */
  public static FragmentMagicLinkOptionBinding bind(View view) {
    return new FragmentMagicLinkOptionBinding((LinearLayout) view);
  }
}
