/*
 * Binds the main layout's views. inflate builds the view tree without a parent and casts its root
 * to a DrawerLayout. The constructor then looks up the navigation view, title and toolbar once, so
 * callers read them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.welretra.attendance.R;

/** Hand-written view binding of R.layout.activity_main: only the views the code uses. */
public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;
  public final DrawerLayout drawerLayout;
  public final NavigationView navigationView;
  public final TextView titleView;
  public final Toolbar toolbar;

  private ActivityMainBinding(DrawerLayout rootView) {
    this.rootView = rootView;
    // The drawer is the root itself and is not looked up, so it is never null.
    this.drawerLayout = rootView;
    this.navigationView = rootView.findViewById(R.id.navigationView);
    this.titleView = rootView.findViewById(R.id.titleView);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must install getRoot() as the
    // content view.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding((DrawerLayout) root);
  }
}
