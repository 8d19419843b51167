/*
 * Connects the profile fragment's layout to its fields and clicks. bind looks up each view id in
 * the source, casts it to the field's declared type and stores it on the target. For the six
 * editable rows and the reload layout it also attaches a click listener that forwards to the
 * target's single onClick. unbind clears the same nineteen fields so the target stops holding
 * views; it nulls fields only and leaves the listeners on the views. bind has to run before any of
 * these fields is read.
 */
package com.calbetor.volunteer.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbetor.volunteer.R;

/**
 * The bound type T extends MyInfoFragment, and the fields it writes have no access modifier, so
 * this class must stay in the same package as the fragment.
 */
public class MyInfoFragment$$ViewBinder<T extends MyInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched by id from source with findRequiredView, which fails with the given
   * description (naming the field) if the layout lacks that id, so a renamed or removed id breaks
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener attaches to the view fetched just before
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.ll_volunteer_phone, "field 'mVolunteerPhoneLinearLayout' and method 'onClick'");
    // castView turns the found View into the field's type (LinearLayout here); if the layout uses
    // a different widget class the cast fails and the description names the field.
    target.mVolunteerPhoneLinearLayout = finder.castView(view, R.id.ll_volunteer_phone, "field 'mVolunteerPhoneLinearLayout'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap does not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the rows apart by view id, so
        // the ids here and the id list in the fragment's @OnClick must stay in step.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_emergency_name, "field 'mEmergencyNameLinearLayout' and method 'onClick'");
    target.mEmergencyNameLinearLayout = finder.castView(view, R.id.ll_emergency_name, "field 'mEmergencyNameLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_emergency_phone, "field 'mEmergencyPhoneLinearLayout' and method 'onClick'");
    target.mEmergencyPhoneLinearLayout = finder.castView(view, R.id.ll_emergency_phone, "field 'mEmergencyPhoneLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_volunteer_qq, "field 'mVolunteerQqLinearLayout' and method 'onClick'");
    target.mVolunteerQqLinearLayout = finder.castView(view, R.id.ll_volunteer_qq, "field 'mVolunteerQqLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_volunteer_weixin, "field 'mVolunteerWeixinLinearLayout' and method 'onClick'");
    target.mVolunteerWeixinLinearLayout = finder.castView(view, R.id.ll_volunteer_weixin, "field 'mVolunteerWeixinLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_volunteer_introduce, "field 'mVolunteerIntroduceLinearLayout' and method 'onClick'");
    target.mVolunteerIntroduceLinearLayout = finder.castView(view, R.id.ll_volunteer_introduce, "field 'mVolunteerIntroduceLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The twelve text views from here on are only stored, with no listener; the fragment reads
    // their text for editing and writes values into them.
    view = finder.findRequiredView(source, R.id.tv_volunteer_name, "field 'mVolunteerNameTextView'");
    target.mVolunteerNameTextView = finder.castView(view, R.id.tv_volunteer_name, "field 'mVolunteerNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_phone, "field 'mVolunteerPhoneTextView'");
    target.mVolunteerPhoneTextView = finder.castView(view, R.id.tv_volunteer_phone, "field 'mVolunteerPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_age, "field 'mVolunteerAgeTextView'");
    target.mVolunteerAgeTextView = finder.castView(view, R.id.tv_volunteer_age, "field 'mVolunteerAgeTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_sex, "field 'mVolunteerSexTextView'");
    target.mVolunteerSexTextView = finder.castView(view, R.id.tv_volunteer_sex, "field 'mVolunteerSexTextView'");
    view = finder.findRequiredView(source, R.id.tv_emergency_name, "field 'mEmergencyNameTextView'");
    target.mEmergencyNameTextView = finder.castView(view, R.id.tv_emergency_name, "field 'mEmergencyNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_emergency_phone, "field 'mEmergencyPhoneTextView'");
    target.mEmergencyPhoneTextView = finder.castView(view, R.id.tv_emergency_phone, "field 'mEmergencyPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_qq, "field 'mVolunteerQqTextView'");
    target.mVolunteerQqTextView = finder.castView(view, R.id.tv_volunteer_qq, "field 'mVolunteerQqTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_weixin, "field 'mVolunteerWeixinTextView'");
    target.mVolunteerWeixinTextView = finder.castView(view, R.id.tv_volunteer_weixin, "field 'mVolunteerWeixinTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_introduce, "field 'mVolunteerIntroduceTextView'");
    target.mVolunteerIntroduceTextView = finder.castView(view, R.id.tv_volunteer_introduce, "field 'mVolunteerIntroduceTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_id, "field 'mVolunteerIdTextView'");
    target.mVolunteerIdTextView = finder.castView(view, R.id.tv_volunteer_id, "field 'mVolunteerIdTextView'");
    view = finder.findRequiredView(source, R.id.tv_sh_volunteer_id, "field 'mVolunteerShIdTextView'");
    target.mVolunteerShIdTextView = finder.castView(view, R.id.tv_sh_volunteer_id, "field 'mVolunteerShIdTextView'");
    view = finder.findRequiredView(source, R.id.tv_volunteer_card, "field 'mVolunteerCardTextView'");
    target.mVolunteerCardTextView = finder.castView(view, R.id.tv_volunteer_card, "field 'mVolunteerCardTextView'");
    // The reload layout is both stored and clickable; the fragment shows it after a load error and
    // reloads when it is tapped.
    view = finder.findRequiredView(source, R.id.prj_layout_reload, "field 'mReloadLayout' and method 'onClick'");
    target.mReloadLayout = finder.castView(view, R.id.prj_layout_reload, "field 'mReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all nineteen bound fields, the same set bind assigns; any new binding added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mVolunteerPhoneLinearLayout = null;
    target.mEmergencyNameLinearLayout = null;
    target.mEmergencyPhoneLinearLayout = null;
    target.mVolunteerQqLinearLayout = null;
    target.mVolunteerWeixinLinearLayout = null;
    target.mVolunteerIntroduceLinearLayout = null;
    target.mVolunteerNameTextView = null;
    target.mVolunteerPhoneTextView = null;
    target.mVolunteerAgeTextView = null;
    target.mVolunteerSexTextView = null;
    target.mEmergencyNameTextView = null;
    target.mEmergencyPhoneTextView = null;
    target.mVolunteerQqTextView = null;
    target.mVolunteerWeixinTextView = null;
    target.mVolunteerIntroduceTextView = null;
    target.mVolunteerIdTextView = null;
    target.mVolunteerShIdTextView = null;
    target.mVolunteerCardTextView = null;
    target.mReloadLayout = null;
  }
}
