/*
 * Drives the points mall and its exchange records. openMall opens the mall page and waits for four
 * goods and, when logged in, for the points figure; exchange taps a goods row and confirms;
 * consignee fills the phone page and submits it. After each exchange the tests read the stub
 * server's state, checking the last exchange and points(12), to confirm what the app sent.
 * Refusals are checked through toasts, dialogs, and the absence of any started page.
 */
package com.calbetor.volunteer.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 45 and 46: exchanging points for goods in the points mall, and the exchange records. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private SimpleBackActivity mall;
    private RecyclerView goods;

    @Before
    public void start() {
        TestApp.freshServer();
    }

    private void openMall(boolean loggedIn) {
        mall = Pages.open(SimpleBackPage.INTEGRATIONMARKET);
        goods = mall.findViewById(R.id.recycleView);
        // Logged out, the points figure stays empty, so only the goods are waited for.
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 4
                && (!loggedIn || !Pages.text(mall, R.id.tv_my_points).isEmpty()));
        // Lets the rows bind before tests read their texts.
        Pages.settle();
    }

    /** Taps the goods at position and answers "确定" to "确认换购？". */
    private void exchange(int position) {
        Pages.row(goods, position).performClick();
        Pages.confirm();
    }

    private SimpleBackActivity consignee(String phone) {
        SimpleBackActivity page = Pages.follow(SimpleBackPage.CONSIGNEEINFOFRAMENT);
        assertEquals("兑换手机号", page.getSupportActionBar().getTitle());
        ((EditText) page.findViewById(R.id.et_info)).setText(phone);
        Pages.menu(page, "提交");
        return page;
    }

    @Test
    public void enoughPointsExchangeForAPhoneNumberAndTheServerRecordsIt() {
        Pages.logIn();
        openMall(true);
        // Volunteer 12 starts with 131 points.
        assertEquals("131", Pages.text(mall, R.id.tv_my_points));
        assertEquals("保温杯|全体志愿者|50积分|", Pages.texts(Pages.row(goods, 0)));
        // Position 2 is goods 3, which costs 120, as the checks below show.
        exchange(2);
        SimpleBackActivity page = consignee("13912345678");
        TestApp.waitFor(page::isFinishing);
        assertEquals("已兑换成功", ShadowToast.getTextOfLatestToast());
        State s = TestApp.server().state();
        // The last record is the one this exchange added.
        State.Exchange made = s.exchanges.get(s.exchanges.size() - 1);
        assertEquals(12, made.volunteerId);
        assertEquals(3, made.goodId);
        assertEquals("13912345678", made.mobilePhone);
        // 131 − 120 = 11 remain.
        assertEquals(131 - 120, s.points(12));
    }

    @Test
    public void pointsEqualToThePriceAndA17NumberMakeAnExchange() {
        State.PointRecord spent = new State.PointRecord();      // 131 - 11 = 120, the vest's price
        spent.volunteerId = 12;
        spent.recType = 3;
        spent.point = 11;
        spent.createDate = "2024-06-05 10:00:00";
        TestApp.server().state().pointRecords.add(spent);
        Pages.logIn();
        openMall(true);
        // 131 − 11 = 120.
        assertEquals("120", Pages.text(mall, R.id.tv_my_points));
        exchange(2);
        SimpleBackActivity page = consignee("17712345678");
        TestApp.waitFor(page::isFinishing);
        // A balance equal to the price is allowed and leaves 0; a number starting 177 is accepted.
        assertEquals(0, TestApp.server().state().points(12));
    }

    @Test
    public void tooFewPointsAndAMalformedPhoneAreRefused() {
        Pages.logIn();
        openMall(true);
        // Position 3 costs more than the 131 points held.
        exchange(3);
        assertEquals("您的积分不足！", ShadowToast.getTextOfLatestToast());
        // No page was started, so the phone page never opened.
        assertNull(Pages.next());

        exchange(1);
        // A number starting 129 is refused with a dialog rather than sent.
        SimpleBackActivity page = consignee("12912345678");
        assertEquals("手机号码格式错误，请检查！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        Pages.confirm();
        Pages.settle();
        // Only the starting exchange remains.
        assertEquals(1, TestApp.server().state().exchanges.size());
        // The phone page stays open so that the number can be corrected.
        assertFalse(page.isFinishing());
    }

    @Test
    public void loggedOutGoodsAndRecordsLeadToLoginAndTheRulesOpen() {
        openMall(false);
        exchange(0);
        assertEquals(LoginActivity.class.getName(), Pages.next().getComponent().getClassName());
        // The points figure is also gated behind login.
        mall.findViewById(R.id.tv_my_points).performClick();
        assertEquals(LoginActivity.class.getName(), Pages.next().getComponent().getClassName());

        Pages.menu(mall, "积分规则");
        SimpleBackActivity rules = Pages.follow(SimpleBackPage.POINTRULES);
        assertEquals("积分规则", rules.getSupportActionBar().getTitle());
        assertTrue(Pages.webUrl(rules).contains("/agedservice/modules/admin/news/View.html?artId=10&"));
    }

    @Test
    public void pointsFigureOpensTheRecordsAndARecordItsDetail() {
        Pages.logIn();
        openMall(true);
        mall.findViewById(R.id.tv_my_points).performClick();
        SimpleBackActivity records = Pages.follow(SimpleBackPage.ORDERLISTFRAGMENT);
        assertEquals("兑换记录", records.getSupportActionBar().getTitle());
        RecyclerView list = records.findViewById(R.id.recycleView);
        // Volunteer 12 starts with a single record.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Pages.settle();
        assertEquals("保温杯|下单时间:2024-06-01 10:00:00|订单状态:已发货|", Pages.texts(Pages.row(list, 0)));
        // an exchange made meanwhile shows after a pull down
        State.Exchange made = new State.Exchange();
        made.id = 2;
        made.volunteerId = 12;
        made.goodId = 2;
        made.createTime = "2024-07-01 09:00:00";
        // Status "0" is expected to display as 待发货, and the later createTime puts this record
        // first.
        made.chargeStatus = "0";
        TestApp.server().state().exchanges.add(made);
        Pages.drag(records.findViewById(R.id.ptr_all_froum), 300);
        // Also waits for the loading dialog to close, so the rows come from the refreshed load.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("雨伞|下单时间:2024-07-01 09:00:00|订单状态:待发货|", Pages.texts(Pages.row(list, 0)));

        // Row 1 is now the older record, order 1.
        Pages.row(list, 1).performClick();
        SimpleBackActivity detail = Pages.follow(SimpleBackPage.ORDERDETAILFRAGMENT);
        TestApp.waitFor(() -> !Pages.text(detail, R.id.tv_conversion_order_goods_name).isEmpty());
        assertEquals("保温杯|50|订单号|1|下单时间|2024-06-01 10:00:00|收货人|张伟|联系电话|13800000012|收货地址||"
                + "订单状态|发货完成|收货时间|2024-06-03 15:00:00|", Pages.texts(detail.findViewById(R.id.container)));
    }

    @Test
    public void anExchangeWithNoStatusStillShowsItsDetail() {
        Pages.logIn();
        // With an empty status, the detail still loads and shows an empty status field.
        TestApp.server().state().exchanges.get(0).chargeStatus = "";
        Bundle args = new Bundle();
        args.putInt("orderid", 1);
        // Starts the detail from the Router with orderid 1 and no mall page, and Pages.follow then
        // builds it.
        Router.showSimpleBack(RuntimeEnvironment.getApplication(), SimpleBackPage.ORDERDETAILFRAGMENT, args);
        SimpleBackActivity detail = Pages.follow(SimpleBackPage.ORDERDETAILFRAGMENT);
        TestApp.waitFor(() -> !Pages.text(detail, R.id.tv_conversion_order_goods_name).isEmpty());
        assertEquals("保温杯|50|订单号|1|下单时间|2024-06-01 10:00:00|收货人|张伟|联系电话|13800000012|收货地址||"
                + "订单状态||收货时间|2024-06-03 15:00:00|", Pages.texts(detail.findViewById(R.id.container)));
    }
}
