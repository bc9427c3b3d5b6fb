/*
 * Connects the activity's view fields and click handling to its layout, and disconnects them
 * again. bind creates an InnerUnbinder. Its constructor looks up each required view by id in
 * source, casts it into the matching field of target, and gives the reset and back buttons a
 * debouncing listener that forwards to target.onClick. unbind undoes this: it nulls the fields,
 * removes both listeners and drops target, so a second call throws.
 */
package com.drasato.spt.tk.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class HomeReportDetailActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.homework.HomeReportDetailActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.homework.HomeReportDetailActivity> implements Unbinder {
    /**
     * Kept only so unbind can remove the reset button's listener. view2131230822 does the same for
     * the back button.
     */
    private View view2131231332;

    private View view2131230822;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call fails with the quoted description if the id is missing
      // from the layout or the view has another type, so a layout change shows up here, at bind
      // time.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.typeText = finder.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
      target.questionType = finder.findRequiredViewAsType(source, R.id.questionType, "field 'questionType'", TextView.class);
      target.difficultyText = finder.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
      target.difficultyDesc = finder.findRequiredViewAsType(source, R.id.difficultyDesc, "field 'difficultyDesc'", TextView.class);
      target.scoreLayout = finder.findRequiredViewAsType(source, R.id.scoreLayout, "field 'scoreLayout'", LinearLayout.class);
      target.scoreText = finder.findRequiredViewAsType(source, R.id.scoreText, "field 'scoreText'", TextView.class);
      target.scoreDesc = finder.findRequiredViewAsType(source, R.id.scoreDesc, "field 'scoreDesc'", TextView.class);
      target.averageScoreLayout = finder.findRequiredViewAsType(source, R.id.averageScoreLayout, "field 'averageScoreLayout'", LinearLayout.class);
      target.averageScoreText = finder.findRequiredViewAsType(source, R.id.averageScoreText, "field 'averageScoreText'", TextView.class);
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      // The reset button is looked up once and used twice: cast into the resetBtn field and given
      // a click listener.
      view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
      target.resetBtn = (Button) finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
      view2131231332 = view;
      // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
      // re-enables it, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button has no field and is looked up only for its listener.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is null only after a completed unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.typeText = null;
      target.questionType = null;
      target.difficultyText = null;
      target.difficultyDesc = null;
      target.scoreLayout = null;
      target.scoreText = null;
      target.scoreDesc = null;
      target.averageScoreLayout = null;
      target.averageScoreText = null;
      target.viewFlipper = null;
      target.resetBtn = null;

      // Listeners are cleared before the view references are dropped, so the buttons no longer
      // hold the anonymous listeners that capture target.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
