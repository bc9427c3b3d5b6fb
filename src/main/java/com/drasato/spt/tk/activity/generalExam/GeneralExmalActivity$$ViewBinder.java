/*
 * Connects each view-typed field of a GeneralExmalActivity to its view, found by resource id in a
 * source object, and later sets those fields back to null. bind only builds an InnerUnbinder,
 * whose constructor makes all the lookups, and the Unbinder it returns is the only handle for
 * clearing them again.
 */
package com.drasato.spt.tk.activity.generalExam;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.RingProgressBar;

public class GeneralExmalActivity$$ViewBinder<T extends GeneralExmalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The target stays held by the returned unbinder until unbind is called, so the caller must
    // keep that object to release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GeneralExmalActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent or the view is not of the given class, the
      // lookup fails and the string names the field in the error. The ids do not always match the
      // field names: tileDesc comes from titleDesc and progressExamLayout from
      // progressExamLayout1.
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      target.tileDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'tileDesc'", TextView.class);
      target.showtimeBtn = finder.findRequiredViewAsType(source, R.id.showtimeBtn, "field 'showtimeBtn'", Button.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.progressExamLayout = finder.findRequiredViewAsType(source, R.id.progressExamLayout1, "field 'progressExamLayout'", UUIFrameLayout.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      target.recordIcon = finder.findRequiredViewAsType(source, R.id.recordIcon, "field 'recordIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call ends here with an exception, because the first call nulls the stored
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewFlipper = null;
      target.backLayout = null;
      target.tileDesc = null;
      target.showtimeBtn = null;
      target.showtimeBtn1 = null;
      target.progressExamLayout = null;
      target.myProgress1 = null;
      target.recordIcon = null;

      // Dropping the target is the marker the null check above tests, and it keeps this object
      // from holding the activity.
      this.target = null;
    }
  }
}
