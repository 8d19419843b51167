/*
 * Binds the MyFragment layout to the fragment's fields and click handler through the ButterKnife
 * ViewBinder contract. bind looks up each of the sixteen view IDs under the given source, casts it
 * into the matching field, and for nine of them sets a debounced listener that forwards to
 * target.onClick. unbind clears all sixteen fields. bind must run before the fragment touches any
 * of these fields.
 */
package com.calbetor.volunteer.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbetor.volunteer.R;

/**
 * The type bound T extends MyFragment lets the binder write the fragment's package-private fields
 * and call onClick directly, since both classes share a package.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view variable is reused for every lookup, so each cast and each listener setup
   * must stay right after its own findRequiredView call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the layout, and the description string
    // names the field and method so the failure points at what was expected.
    view = (View) finder.findRequiredView(source, R.id.ll_my_info, "field 'mMyInfoLinearLayout' and method 'onClick'");
    target.mMyInfoLinearLayout = finder.castView(view, R.id.ll_my_info, "field 'mMyInfoLinearLayout'");
    // DebouncingOnClickListener turns rapid repeated taps into one doClick, which passes the
    // clicked view on, so MyFragment.onClick can tell the rows apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_order, "field 'mMyOrderLinearLayout' and method 'onClick'");
    target.mMyOrderLinearLayout = finder.castView(view, R.id.ll_my_order, "field 'mMyOrderLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_order1, "field 'mMyOrderLinearLayout1' and method 'onClick'");
    target.mMyOrderLinearLayout1 = finder.castView(view, R.id.ll_my_order1, "field 'mMyOrderLinearLayout1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_points, "field 'mMyPointsLinearLayout' and method 'onClick'");
    target.mMyPointsLinearLayout = finder.castView(view, R.id.ll_my_points, "field 'mMyPointsLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_rate, "field 'mMyRateLinearLayout' and method 'onClick'");
    target.mMyRateLinearLayout = finder.castView(view, R.id.ll_my_rate, "field 'mMyRateLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_servicesetting, "field 'mMyServiceSettingLinearLayout' and method 'onClick'");
    target.mMyServiceSettingLinearLayout = finder.castView(view, R.id.ll_my_servicesetting, "field 'mMyServiceSettingLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_my_avatar, "field 'mCircleImageView' and method 'onClick'");
    target.mCircleImageView = finder.castView(view, R.id.iv_my_avatar, "field 'mCircleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_setting, "field 'mSettingLinearLayout' and method 'onClick'");
    target.mSettingLinearLayout = finder.castView(view, R.id.ll_my_setting, "field 'mSettingLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the text and image views are display-only, so they get no listener and their
    // description names just the field.
    view = (View) finder.findRequiredView(source, R.id.tv_my_phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tv_my_phone, "field 'mPhoneTextView'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tv_my_name, "field 'mNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_orders_count, "field 'mOrdersCountTextView'");
    target.mOrdersCountTextView = finder.castView(view, R.id.tv_my_orders_count, "field 'mOrdersCountTextView'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_rate1, "field 'mRateTextView'");
    target.mRateTextView = finder.castView(view, R.id.tv_my_rate1, "field 'mRateTextView'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_points1, "field 'mPointsTextView'");
    target.mPointsTextView = finder.castView(view, R.id.tv_my_points1, "field 'mPointsTextView'");
    view = (View) finder.findRequiredView(source, R.id.iv_authentication, "field 'mAuthenticationImageView'");
    target.mAuthenticationImageView = finder.castView(view, R.id.iv_authentication, "field 'mAuthenticationImageView'");
    view = (View) finder.findRequiredView(source, R.id.iv_my_level, "field 'mMyLevelImageView'");
    target.mMyLevelImageView = finder.castView(view, R.id.iv_my_level, "field 'mMyLevelImageView'");
    // The sharing row comes last but is clickable like the earlier rows, which is why its
    // description also names onClick.
    view = (View) finder.findRequiredView(source, R.id.ll_my_sharing, "field 'mSharingLinearLayout' and method 'onClick'");
    target.mSharingLinearLayout = finder.castView(view, R.id.ll_my_sharing, "field 'mSharingLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling every field drops the fragment's references to the layout's views. Any code that reads
   * a bound field after this call gets null.
   */
  @Override public void unbind(T target) {
    target.mMyInfoLinearLayout = null;
    target.mMyOrderLinearLayout = null;
    target.mMyOrderLinearLayout1 = null;
    target.mMyPointsLinearLayout = null;
    target.mMyRateLinearLayout = null;
    target.mMyServiceSettingLinearLayout = null;
    target.mCircleImageView = null;
    target.mSettingLinearLayout = null;
    target.mPhoneTextView = null;
    target.mNameTextView = null;
    target.mOrdersCountTextView = null;
    target.mRateTextView = null;
    target.mPointsTextView = null;
    target.mAuthenticationImageView = null;
    target.mMyLevelImageView = null;
    target.mSharingLinearLayout = null;
  }
}
