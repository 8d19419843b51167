/*
 * Connects the nine clickable layouts of OnlineClassFragment to its fields and routes each one's
 * clicks to the fragment's single onClick handler. bind looks up each id in the source, casts the
 * view into the matching field and attaches a debouncing listener; unbind clears the same nine
 * fields. ButterKnife.bind in the fragment's initView runs bind, and ButterKnife.unbind in
 * onDestroyView runs unbind. The fields are therefore non-null only between those two calls.
 */
package com.calbetor.volunteer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbetor.volunteer.R;

public class OnlineClassFragment$$ViewBinder<T extends com.calbetor.volunteer.ui.fragment.OnlineClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this description if the id is missing, so every
    // listed view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_service_training, "field 'll_service_training' and method 'onClick'");
    target.ll_service_training = finder.castView(view, R.id.ll_service_training, "field 'll_service_training'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a rapid double tap opens only one screen; onClick then dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_insight, "field 'll_service_insight' and method 'onClick'");
    target.ll_service_insight = finder.castView(view, R.id.ll_service_insight, "field 'll_service_insight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_ear, "field 'll_service_ear' and method 'onClick'");
    target.ll_service_ear = finder.castView(view, R.id.ll_service_ear, "field 'll_service_ear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_body, "field 'll_service_body' and method 'onClick'");
    target.ll_service_body = finder.castView(view, R.id.ll_service_body, "field 'll_service_body'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_mental, "field 'll_service_mental' and method 'onClick'");
    target.ll_service_mental = finder.castView(view, R.id.ll_service_mental, "field 'll_service_mental'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_intel, "field 'll_service_intel' and method 'onClick'");
    target.ll_service_intel = finder.castView(view, R.id.ll_service_intel, "field 'll_service_intel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_app_manual, "field 'll_app_manual' and method 'onClick'");
    target.ll_app_manual = finder.castView(view, R.id.ll_app_manual, "field 'll_app_manual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_1, "field 'll_video_1' and method 'onClick'");
    target.ll_video_1 = finder.castView(view, R.id.ll_video_1, "field 'll_video_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_2, "field 'll_video_2' and method 'onClick'");
    target.ll_video_2 = finder.castView(view, R.id.ll_video_2, "field 'll_video_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ll_service_training = null;
    target.ll_service_insight = null;
    target.ll_service_ear = null;
    target.ll_service_body = null;
    target.ll_service_mental = null;
    target.ll_service_intel = null;
    target.ll_app_manual = null;
    target.ll_video_1 = null;
    target.ll_video_2 = null;
  }
}
