/*
 * Wires the views of ServiceTimeFragment's dialog layout into the fragment's fields and sends
 * their clicks to its onClick. bind receives the fragment and the object to search (initView
 * passes its Dialog). For each of seventeen ids, in a fixed order, it finds the view, casts it
 * into the matching field and attaches a click listener. unbind clears the same seventeen fields
 * afterwards, and the two methods share nothing else.
 */
package com.calbetor.volunteer.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbetor.volunteer.R;

/**
 * The type parameter lets this binder serve ServiceTimeFragment or any subclass, because it only
 * touches fields and the onClick method declared on ServiceTimeFragment.
 */
public class ServiceTimeFragment$$ViewBinder<T extends ServiceTimeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * With source being the Dialog, each id is resolved inside the dialog's content view. The steps
   * run top to bottom, so if a lookup throws partway, fields bound earlier stay set and later ones
   * stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout.
    // The quoted text names the field and method, so the exception says which binding broke.
    view = finder.findRequiredView(source, R.id.toggleButton18, "field 'button18' and method 'onClick'");
    // castView casts the found View to the field's declared type, ToggleButton here. A layout
    // element of another type therefore fails at bind time rather than later in the fragment.
    target.button18 = finder.castView(view, R.id.toggleButton18, "field 'button18'");
    // The debouncing listener filters rapid repeated clicks before passing them on. onClick tells
    // views apart by id, so every listener here forwards the same call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it, which means the listener holds
        // the fragment for as long as the view lives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton110, "field 'button110' and method 'onClick'");
    target.button110 = finder.castView(view, R.id.toggleButton110, "field 'button110'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton28, "field 'button28' and method 'onClick'");
    target.button28 = finder.castView(view, R.id.toggleButton28, "field 'button28'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton210, "field 'button210' and method 'onClick'");
    target.button210 = finder.castView(view, R.id.toggleButton210, "field 'button210'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton38, "field 'button38' and method 'onClick'");
    target.button38 = finder.castView(view, R.id.toggleButton38, "field 'button38'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton310, "field 'button310' and method 'onClick'");
    target.button310 = finder.castView(view, R.id.toggleButton310, "field 'button310'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton48, "field 'button48' and method 'onClick'");
    target.button48 = finder.castView(view, R.id.toggleButton48, "field 'button48'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton410, "field 'button410' and method 'onClick'");
    target.button410 = finder.castView(view, R.id.toggleButton410, "field 'button410'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton58, "field 'button58' and method 'onClick'");
    target.button58 = finder.castView(view, R.id.toggleButton58, "field 'button58'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton510, "field 'button510' and method 'onClick'");
    target.button510 = finder.castView(view, R.id.toggleButton510, "field 'button510'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton68, "field 'button68' and method 'onClick'");
    target.button68 = finder.castView(view, R.id.toggleButton68, "field 'button68'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton610, "field 'button610' and method 'onClick'");
    target.button610 = finder.castView(view, R.id.toggleButton610, "field 'button610'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton78, "field 'button78' and method 'onClick'");
    target.button78 = finder.castView(view, R.id.toggleButton78, "field 'button78'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleButton710, "field 'button710' and method 'onClick'");
    target.button710 = finder.castView(view, R.id.toggleButton710, "field 'button710'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm and cancel buttons are cast to Button rather than ToggleButton, but their clicks
    // go to the same onClick.
    view = finder.findRequiredView(source, R.id.btn_choice_time_ok, "field 'mOkButton' and method 'onClick'");
    target.mOkButton = finder.castView(view, R.id.btn_choice_time_ok, "field 'mOkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_choice_time_cancel, "field 'mCancelButton' and method 'onClick'");
    target.mCancelButton = finder.castView(view, R.id.btn_choice_time_cancel, "field 'mCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reload area is a LinearLayout. It is bound like the buttons so the fragment can switch
    // its visibility, and its click makes onClick ask the presenter to load again.
    view = finder.findRequiredView(source, R.id.ll_try_reload, "field 'mTryReload' and method 'onClick'");
    target.mTryReload = finder.castView(view, R.id.ll_try_reload, "field 'mTryReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment stops referencing views of a dialog
   * that is gone. The click listeners already attached to those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.button18 = null;
    target.button110 = null;
    target.button28 = null;
    target.button210 = null;
    target.button38 = null;
    target.button310 = null;
    target.button48 = null;
    target.button410 = null;
    target.button58 = null;
    target.button510 = null;
    target.button68 = null;
    target.button610 = null;
    target.button78 = null;
    target.button710 = null;
    target.mOkButton = null;
    target.mCancelButton = null;
    target.mTryReload = null;
  }
}
