/*
 * Builds a filter bar from a row of equal-width tabs over a frame that stacks the page content, a
 * click-to-close mask and a panel of popup views. setDropDownMenu must be called before any tab is
 * used, because it creates the mask and the popup container. current_tab_position is the shared
 * state: it is -1 when the menu is closed, and otherwise the index of the open tab, whose popup is
 * the only one visible. switchMenu, closeMenu, setTabText and isShowing all work from it.
 */
package com.calbetor.volunteer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.util.OSUtil;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是内容；点开标签时在标签下方弹出对应的列表，并盖上半透明遮罩。
 */
public class DropDownMenu extends LinearLayout {
    //顶部标签栏
    private LinearLayout tabMenuView;
    //内容、遮罩和弹出菜单的容器
    private FrameLayout containerView;
    //弹出菜单的容器
    private FrameLayout popupMenuViews;
    //遮罩
    private View maskView;
    //当前打开的标签位置，-1表示都没有打开
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * Lays out only the fixed parts: a 44dp tab row, a 1dp divider and the container. The content,
     * mask and popups come later from setDropDownMenu.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundResource(R.color.white);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OSUtil.dp2px(getContext(), 44)));

        View underLine = new View(context);
        underLine.setBackgroundResource(R.color.line_gray);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OSUtil.dp2px(getContext(), 1)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化菜单，tabTexts与popupViews一一对应
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing both containers and resetting the position lets the menu be rebuilt, and
        // earlier tabs, content and popups are dropped.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        current_tab_position = -1;

        // The tab index doubles as the popup index, so popupViews needs an entry for every tab, in
        // the same order, because switchMenu looks up a popup for each tab index.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundResource(R.color.drop_down_mask);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Added after the content and before the popups, so the mask covers the content and the
        // popup panel sits on top of both.
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            // Each popup starts hidden, and switchMenu shows the one that matches the tab.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String tabText, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(tabText);
        tab.setCompoundDrawablePadding(OSUtil.dp2px(getContext(), 4));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        setTabSelected(tab, false);
    }

    private void setTabSelected(TextView tab, boolean selected) {
        tab.setTextColor(getResources().getColor(selected ? R.color.main_color : R.color.text_dark));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                selected ? R.drawable.drop_down_arrow_up : R.drawable.drop_down_arrow_down, 0);
    }

    /**
     * 点击标签：再次点击已打开的标签则关闭，否则打开该标签的菜单
     */
    private void switchMenu(int position) {
        // Tapping the tab that is already open closes it.
        if (current_tab_position == position) {
            closeMenu();
            return;
        }
        // Walks every tab so that, when switching tabs, the old one is unselected and its popup
        // hidden in the same pass. For example, with tab 0 open, tapping tab 2 hides popup 0,
        // shows popup 2 and sets the position to 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            boolean selected = i == position;
            setTabSelected((TextView) tabMenuView.getChildAt(i), selected);
            popupMenuViews.getChildAt(i).setVisibility(selected ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = position;
    }

    /**
     * 改变当前打开的标签的文字
     */
    public void setTabText(String text) {
        // Does nothing when no tab is open, so the text must be set before closeMenu resets the
        // position.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // A second call, or a mask tap after closing, does nothing because the position is already
        // -1.
        if (current_tab_position != -1) {
            setTabSelected((TextView) tabMenuView.getChildAt(current_tab_position), false);
            popupMenuViews.setVisibility(GONE);
            popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 菜单是否打开
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }
}
