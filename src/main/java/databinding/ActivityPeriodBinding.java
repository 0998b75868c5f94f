/*
 * Binds the period screen's views. inflate builds the view tree without a parent and casts its
 * root to a LinearLayout. The constructor looks up the counts, date, list, refresh layout, time
 * range and toolbar once, so callers read them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.welretra.attendance.R;

/** Hand-written view binding of R.layout.activity_period: only the views the code uses. */
public final class ActivityPeriodBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView absentCount;
  public final LinearLayout content;
  public final TextView date;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;
  public final TextView timeRange;
  public final Toolbar toolbar;

  private ActivityPeriodBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.absentCount = rootView.findViewById(R.id.absentCount);
    // content is the root layout itself rather than a looked-up child, so it is never null.
    this.content = rootView;
    this.date = rootView.findViewById(R.id.date);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    this.timeRange = rootView.findViewById(R.id.timeRange);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPeriodBinding inflate(LayoutInflater inflater) {
    // Attaching is left to the caller, for example through setContentView(binding.getRoot()). The
    // cast below throws ClassCastException if the layout's root is not a LinearLayout.
    View root = inflater.inflate(R.layout.activity_period, null, false);
    return new ActivityPeriodBinding((LinearLayout) root);
  }
}
