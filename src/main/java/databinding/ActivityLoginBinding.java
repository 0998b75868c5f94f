/*
 * View binding of the login activity. inflate creates the layout without a parent and wraps it,
 * using the coordinator root as both root and content and looking up the toolbar, floating button
 * and step progress bar once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welretra.android.R;

/** Hand-written view binding of R.layout.activity_login: only the views the code uses. */
public final class ActivityLoginBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final CoordinatorLayout content;
  public final FloatingActionButton fab;
  public final ContentLoadingProgressBar stepIndicator;
  public final Toolbar toolbar;

  private ActivityLoginBinding(CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.content = rootView;
    this.fab = rootView.findViewById(R.id.fab);
    this.stepIndicator = rootView.findViewById(R.id.stepIndicator);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToRoot false, the view is attached nowhere until the caller sets
    // getRoot as content.
    View root = inflater.inflate(R.layout.activity_login, null, false);
    return new ActivityLoginBinding((CoordinatorLayout) root);
  }
}
