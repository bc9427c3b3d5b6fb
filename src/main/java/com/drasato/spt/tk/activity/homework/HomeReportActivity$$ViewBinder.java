/*
 * Binds the report screen's view fields and button clicks to views looked up through a Finder, and
 * undoes that binding later. bind hands all lookups to an InnerUnbinder constructor, and its
 * unbind clears the same fields and listeners, so unbind belongs after bind and a second call
 * throws. Each of the four clickable views forwards to the activity's single onClick, which tells
 * them apart by view id.
 */
package com.drasato.spt.tk.activity.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;

public class HomeReportActivity$$ViewBinder<T extends HomeReportActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that got a listener so unbind can detach them later; a null
   * target marks bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends HomeReportActivity>
      implements Unbinder {
    protected T target;

    private View view2131231332;

    private View view2131230822;

    private View view2131231336;

    private View view2131231111;

    protected InnerUnbinder(final T target,
        Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time when the id is missing from the layout or the view has
      // another type, rather than leaving a null field to fail later.
      target.tileDesc = finder.findRequiredViewAsType(source,
          R.id.titleDesc, "field 'tileDesc'", TextView.class);
      target.homework_name =
          finder.findRequiredViewAsType(source, R.id.homework_name,
              "field 'homework_name'", TextView.class);
      target.homeWorkFromText =
          finder.findRequiredViewAsType(source, R.id.homeWorkFromText,
              "field 'homeWorkFromText'", CSSTextView.class);
      target.recycleView =
          finder.findRequiredViewAsType(source, R.id.recycleView,
              "field 'recycleView'", RecyclerView.class);
      View view;
      // resetBtn is both assigned to the activity and given a listener, so it is found once and
      // then cast; the other three buttons only receive listeners and are never stored on the
      // target.
      view = finder.findRequiredView(source, R.id.resetBtn,
          "field 'resetBtn' and method 'onClick'");
      target.resetBtn = finder.castView(view, R.id.resetBtn,
          "field 'resetBtn'");
      view2131231332 = view;
      // The debouncing listener drops a repeated click that arrives before the previous one has
      // been handled, so a double tap cannot open two screens.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view =
          finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view =
          finder.findRequiredView(source, R.id.returnBtn, "method 'onClick'");
      view2131231336 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.lookDetailBtn,
          "method 'onClick'");
      view2131231111 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Copied to a local so the null check and the field clearing use the same reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tileDesc = null;
      target.homework_name = null;
      target.homeWorkFromText = null;
      target.recycleView = null;
      target.resetBtn = null;

      // Listeners are removed before the references are dropped so the views stop calling into a
      // finished activity.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;
      view2131231336.setOnClickListener(null);
      view2131231336 = null;
      view2131231111.setOnClickListener(null);
      view2131231111 = null;

      // Nulling the target makes any later unbind call throw instead of clearing twice.
      this.target = null;
    }
  }
}
