/*
 * Connects an ActivityFragment to its layout: bind looks up the two grid views and the two "more"
 * text views by id, stores them in the fragment's fields and routes clicks on both text views to
 * the fragment's onClick; unbind clears those fields again.
 */
package com.calbetor.volunteer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.ui.view.VolActivityGridView;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_start_activity, "field 'gv_start_activity'");
    target.gv_start_activity = finder.castView(view, R.id.gv_start_activity, "field 'gv_start_activity'");
    view = finder.findRequiredView(source, R.id.gv_name_list, "field 'gv_name_list'");
    target.gv_name_list = finder.castView(view, R.id.gv_name_list, "field 'gv_name_list'");
    // The description names both the field and the click method, so a missing view reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.tv_more_start_ac, "field 'tv_more_start_ac' and method 'onClick'");
    target.tv_more_start_ac = finder.castView(view, R.id.tv_more_start_ac, "field 'tv_more_start_ac'");
    // DebouncingOnClickListener drops rapid repeated clicks and passes the clicked view to
    // onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more_name_list, "field 'tv_more_name_list' and method 'onClick'");
    target.tv_more_name_list = finder.castView(view, R.id.tv_more_name_list, "field 'tv_more_name_list'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.gv_start_activity = null;
    target.gv_name_list = null;
    target.tv_more_start_ac = null;
    target.tv_more_name_list = null;
  }
}
