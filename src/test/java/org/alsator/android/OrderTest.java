/*
 * Robolectric tests that drive the app's order, payment, refund and message screens, and its order
 * calls, against the test server reached through the inherited server field. placeOrders builds
 * the data for most tests: it logs in a fresh user, posts needs and places one order per match
 * through NeedInf and OrderInf, so each screen test starts from orders the app itself placed.
 * Before a screen is opened, server.setOrderState puts an order into the state a branch needs, and
 * offline runs a block with no network. Calls answer asynchronously, so callbacks fill Reply
 * objects or one-slot arrays that the tests poll with await.
 */
package org.alsator.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baoyz.widget.PullRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import org.alsator.android.activity.AppointmentFragmentActivity;
import org.alsator.android.activity.BackmoneyFragmentActivity;
import org.alsator.android.activity.MessageCenterActivity;
import org.alsator.android.activity.MessageDetailActivity;
import org.alsator.android.activity.OrderDetailActivity;
import org.alsator.android.activity.PaymentFragmentActivity;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.activity.OrderNothingActivity;
import org.alsator.android.adapter.OrderAdapter;
import org.alsator.android.base.AppContext;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.MatchPageBean;
import org.alsator.android.bean.NannyEvaluateBean;
import org.alsator.android.bean.NannyPageBean;
import org.alsator.android.bean.NannySkillBean;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.bean.OrderPageBean;
import org.alsator.android.bean.OrderPostBean;
import org.alsator.android.bean.RegionBean;
import org.alsator.android.bean.RegionPageBean;
import org.alsator.android.inf.NannyInf;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.inf.RegionInf;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, deposit payment, refund, messages and the order calls. */
public class OrderTest extends AppTestCase {

    /** What a call answered: the HTTP status (200 for success) and the body. */
    static final class Reply extends StringCallback {
        /**
         * Stays 0 until a callback runs, which is what await polls on; onError stores -1 when no
         * HTTP response came at all, so a network failure also ends the wait.
         */
        int code;
        /**
         * Holds the response body or, on failure, the error body or the exception's text, so a
         * failed assertion in json shows why.
         */
        String body;

        @Override
        public void onError(Request request, Response response, Exception e) {
            try {
                // Reads the error body when there is a response; reading can itself throw, and
                // then that exception's text is kept instead.
                body = response == null ? String.valueOf(e) : response.body().string();
            } catch (Exception io) {
                body = String.valueOf(io);
            }
            // Set after body, so a test that wakes on a non-zero code finds body already filled.
            code = response == null ? -1 : response.code();
        }

        @Override
        public void onResponse(String response) {
            body = response;
            // onResponse only receives the body string, so success is recorded as 200.
            code = 200;
        }

        Reply await() {
            // Blocks the test until either callback has run; code and body should only be read
            // after this.
            AppTestCase.await(() -> code != 0);
            return this;
        }

        JSONObject json() throws Exception {
            // Passing body as the assertion message shows the server's answer whenever the status
            // is not 200.
            assertEquals(body, 200, code);
            return new JSONObject(body);
        }
    }

    /** Local midnight this many days from today, in epoch seconds as the app sends dates. */
    static int day(int fromToday) {
        // Moves by whole calendar days from now before clearing the time, so day(0) is today's
        // midnight, and day(30) and day(56) lie 26 days apart, the span the screens price.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Milliseconds are divided down to seconds before the int cast, so 1,700,000,000,000 ms
        // becomes 1,700,000,000.
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * Logs a new user in and, through the app's own calls, posts a need (26 days from 30 days on)
     * and orders each of its matches, first match first: the ids of the orders placed.
     */
    static List<Integer> placeOrders(String mobile, int needs) throws Exception {
        // Each call registers and logs in a new user first, so the orders belong to that user and
        // AppContext holds its token afterwards.
        registerAndLogin(mobile, "secret1");
        List<Integer> ids = new ArrayList<>();
        // The number of orders is needs times the matches on each first page; the list test
        // expects 16 from 4 needs, so four matches per need. Only the first page of up to 15
        // matches is ordered.
        for (int n = 0; n < needs; n++) {
            NeedPostBean need = new NeedPostBean();
            // The service runs from 30 to 56 days ahead; the detail, need, payment and refund
            // screens check these same dates back.
            need.setDateStart(day(30));
            need.setDateEnd(day(56));
            need.setNum(1);
            need.setRegion("110105");
            need.setMoneyend(100000);
            need.setAgeEnd(70);
            need.setRegionCond(1L);
            need.setPriorityCond("1");
            need.setWomanBirthday((long) day(-30 * 365));
            need.setWomanRegion("110108");
            need.setWomanWay(1L);
            need.setWomanTogether("1");
            need.setWomanReligious(1L);
            need.setWomanEatingHabits(1L);
            Reply added = new Reply();
            NeedInf.add(need, added);
            // The id in the add reply is what needsMatch takes; json also asserts that the add
            // succeeded.
            String needId = added.await().json().getString("id");
            // A one-slot array lets the anonymous callback hand its page to the waiting test.
            final MatchPageBean[] page = new MatchPageBean[1];
            NeedInf.needsMatch(0, 15, needId, new NeedInf.MatchPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    throw new AssertionError(e);
                }

                @Override
                public void onResponse(MatchPageBean response) {
                    page[0] = response;
                }
            });
            await(() -> page[0] != null);
            // Orders are placed in match order, so the last id returned is the last order placed,
            // which the order list shows first.
            for (MatchBean match : page[0].getItems()) {
                OrderPostBean order = new OrderPostBean();
                // Match ids arrive as strings and are parsed into the integer the order takes.
                order.setMatchID(Integer.valueOf(match.getMatchID()));
                order.setMotherName("李丽");
                order.setMotherMobile(mobile);
                order.setMotherCardID("110105199001011234");
                order.setFamilyTel("010-66668888");
                order.setServiceRegion("110105");
                order.setServiceAddress("朝阳区建国路1号");
                Reply placed = new Reply();
                OrderInf.add(order, placed);
                // Each order is awaited before the next one is posted, so ids keep the order of
                // placing.
                ids.add(placed.await().json().getInt("id"));
            }
        }
        return ids;
    }

    /** Pulls the list of a pull-to-refresh screen down from its top and lets go, as a finger does. */
    static void pull(PullRefreshLayout layout) {
        // Touches the horizontal centre, starting 10 px from the top; every event shares one
        // timestamp.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Fifteen moves, y = 40, 80 and on up to 600 in 40 px steps, then release at the same y.
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** The visible row of a list at this data position. */
    static View row(ListView list, int position) {
        // Children exist only for visible rows, so the data position is shifted by the first
        // visible one: position 5 with row 3 on top is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Scrolls a list down to its end, as a finger does to see more. */
    static void scrollToEnd(ListView list) {
        // The adapter count includes footer rows, so the loop ends once the footer is on screen;
        // each pass scrolls half the list's height.
        while (list.getLastVisiblePosition() < list.getAdapter().getCount() - 1) {
            list.scrollListBy(list.getHeight() / 2);
        }
    }

    /** What the footer of a list shows at its end ("" when nothing). */
    static String footer(ListView list) {
        scrollToEnd(list);
        // After the scroll the last child is the footer view, and its first child is the text it
        // shows.
        TextView footer = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        // A hidden footer counts as empty, so callers can wait for a given text to appear.
        return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : "";
    }

    static String text(View row, int id) {
        // Casts the found view to TextView, so buttons work too, since Button extends TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the detail of an order as a row of my orders does. */
    static OrderDetailActivity detail(int orderId) {
        // The order id travels as a string extra under orderId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "" + orderId);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // The name field stays empty until the order has loaded, so a non-empty name marks the
        // screen as ready.
        await(() -> !text(detail, R.id.tv_name).isEmpty());
        return detail;
    }

    static View fragmentView(FragmentActivity activity, int index) {
        // Fragments are indexed in the order the manager holds them; on the payment and refund
        // screens the first step is at 0 and the next at 1.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Local date of epoch seconds, as the order screens write it. */
    static String date(int seconds) {
        Calendar c = Calendar.getInstance();
        // Multiplies as a long, since seconds times 1000 overflows int for present-day values;
        // Calendar months start at 0, hence the +1, so month index 0 prints as 1月.
        c.setTimeInMillis(seconds * 1000L);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void myOrdersShowRefreshLoadMoreAndNothing() throws Exception {
        // Four needs with four matches each give 16 orders, one more than a page of 15.
        List<Integer> ids = placeOrders("13800050151", 4);
        assertEquals(16, ids.size());
        OrderListActivity list = start(OrderListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        // Waits for more than one child, a row plus the footer, and for row 0's dealer name, which
        // is fetched after the row itself.
        await(() -> rows.getChildCount() > 1 && "贝贝家政服务".equals(text(row(rows, 0), R.id.tv_company)));
        // newest first: the last match ordered, nanny 4 of dealer 2 (deposit 30 %), 330 a day for 26 days
        View newest = row(rows, 0);
        assertEquals("赵淑珍", text(newest, R.id.tv_name));
        assertEquals("8580", text(newest, R.id.tv_money));
        assertEquals("2574.0", text(newest, R.id.tv_service_money));
        assertEquals("等待用户付款", text(newest, R.id.tv_status));
        // Only the first page of 15 has loaded; footers are subtracted because the wrapping
        // adapter counts them.
        assertEquals(15, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        // Reaching the end loads the second page, which adds the 16th order; scrolling again asks
        // for more, and the footer then reports there is nothing left.
        scrollToEnd(rows);
        await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 16);
        scrollToEnd(rows);
        await(() -> "没有更多了".equals(footer(rows)));
        assertEquals(16, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        // ids.get(15) is the last order placed and so row 0, where its new state must appear after
        // the refresh.
        server.setOrderState(ids.get(15), 3);
        // Returns to the top before pulling, and await(() -> true) lets pending layout run first.
        rows.setSelection(0);
        await(() -> true);
        pull(list.findViewById(R.id.swipeRefreshLayout));
        await(() -> "已付款，但还没上岗".equals(text(row(rows, 0), R.id.tv_status)));
        // A refresh starts again from page one, so 15 rows are loaded, not 16.
        assertEquals(15, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // a refresh that fails ends its spinner, so the list can be pulled again
        PullRefreshLayout layout = list.findViewById(R.id.swipeRefreshLayout);
        offline(() -> {
            pull(layout);
            // Child 1 of the layout is the refresh spinner: shown as soon as the pull ends, then
            // hidden once the offline request fails.
            assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
            await(() -> layout.getChildAt(1).getVisibility() == View.GONE);
            return null;
        });

        // a row reused for another order before the first order's dealer name came keeps its own order's dealer
        OrderAdapter orders = (OrderAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Finds the first order whose dealer differs from row 0's, so a late answer for row 0
        // would show as a wrong name.
        int other = 1;
        while (orders.getItem(other).getDealerID().equals(orders.getItem(0).getDealerID())) {
            other++;
        }
        // Builds a fresh row for order 0 and gives its dealer lookup half a second to answer.
        View reused = orders.getView(0, null, rows);
        Thread.sleep(500);
        int otherOrder = other;
        offline(() -> {
            // Rebinds that same view to the other order with no network, so the other dealer's
            // name cannot load; the one-second wait lets any late answer for order 0 arrive.
            orders.getView(otherOrder, reused, rows);
            long until = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > until);
            return null;
        });
        // The text expected is the other order's dealer id, not the name belonging to order 0.
        assertEquals(orders.getItem(other).getDealerID(), text(reused, R.id.tv_company));

        // A second user with no orders: the list closes itself and opens the empty screen instead.
        registerAndLogin("13800050152", "secret1");
        OrderListActivity none = start(OrderListActivity.class);
        await(() -> none.isFinishing());
        Activity nothing = follow(none);
        assertTrue(nothing instanceof OrderNothingActivity);
        // The empty screen's submit button leads to the appointment screen.
        click(nothing, R.id.bt_submit);
        assertEquals(AppointmentFragmentActivity.class.getName(),
                shadowOf(nothing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderDetailShowsOrderAndBranchesOnState() throws Exception {
        // One need gives four orders; ids.get(0) is the first placed and so shown last.
        List<Integer> ids = placeOrders("13800050161", 1);
        // an order that failed to load: its buttons do nothing
        offline(() -> {
            // Opened with no network, the detail cannot load its order, and the test expects its
            // two buttons then to start nothing.
            OrderDetailActivity unloaded = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderDetailActivity.class).putExtra("orderId", "" + ids.get(0)));
            awaitToast("获取订单信息失败");
            click(unloaded, R.id.bt_back_money);
            click(unloaded, R.id.bt_show_need);
            assertEquals(null, shadowOf(unloaded).getNextStartedActivity());
            return null;
        });
        OrderListActivity list = start(OrderListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        await(() -> rows.getChildCount() > 1);
        // Row 0 opens the newest order, ids.get(3), the same order the list test checks.
        rows.performItemClick(row(rows, 0), 0, 0);
        OrderDetailActivity detail = (OrderDetailActivity) follow(list);
        await(() -> !text(detail, R.id.tv_name).isEmpty());
        assertEquals("赵淑珍", text(detail, R.id.tv_name));
        assertEquals("8580元", text(detail, R.id.tv_money));
        assertEquals("2574.0元", text(detail, R.id.tv_deposit));
        assertEquals(date(day(30)) + "  至  " + date(day(56)), text(detail, R.id.tv_service_schedule));
        // An order in its starting state offers the deposit payment, and the button opens the
        // payment screen.
        assertEquals("支付押金", text(detail, R.id.bt_back_money));
        click(detail, R.id.bt_back_money);
        assertEquals(PaymentFragmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail, R.id.bt_show_need);
        Activity need = follow(detail);
        ListView needRows = need.findViewById(R.id.listview);
        await(() -> needRows.getAdapter() != null);
        // Item 1 of the need screen's list is its schedule line, built from the dates the need was
        // posted with.
        assertEquals("服务档期:" + date(day(30)) + "  至  " + date(day(56)), needRows.getAdapter().getItem(1));

        // In state 3 the same button becomes the refund request and opens the refund screen.
        server.setOrderState(ids.get(0), 3);
        OrderDetailActivity paid = detail(ids.get(0));
        assertEquals("申请退款", text(paid, R.id.bt_back_money));
        click(paid, R.id.bt_back_money);
        assertEquals(BackmoneyFragmentActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pay service answering paid: code among the tests alone. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static so the test can read, after pay returns, the order string the app built and sent.
         */
        static String orderInfo;

        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            PaidPayTask.orderInfo = orderInfo;
            // Echoes the order string inside the result text the app parses; with this shadow the
            // test expects the success toast.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    static PaymentFragmentActivity payment(String mobile) throws Exception {
        List<Integer> ids = placeOrders(mobile, 1);
        // ids.get(3) is the last order placed, the newest one, and while unpaid its detail button
        // opens the payment screen.
        OrderDetailActivity detail = detail(ids.get(3));
        click(detail, R.id.bt_back_money);
        return (PaymentFragmentActivity) follow(detail);
    }

    @Test
    public void depositPaymentSummaryAndUnpaidAnswer() throws Exception {
        PaymentFragmentActivity pay = payment("13800050171");
        // Fragment 0 is the pay step; fragment 1 is the step shown after a successful payment.
        View way = fragmentView(pay, 0);
        assertEquals("服务周期：" + date(day(30)) + "  至  " + date(day(56)), text(way, R.id.tv_service_schedule));
        assertEquals("佣金总额：330元/天 X 26天 = 8580元", text(way, R.id.tv_money));
        assertEquals("应付定金（佣金总额的30%）", text(way, R.id.tv_deposit_describe));
        // The deposit is 30 % of the total: 8580 × 0.3 = 2574.0.
        assertEquals("￥2574.0", text(way, R.id.tv_deposit));
        assertTrue(text(way, R.id.tv_descript).startsWith("预约月嫂：赵淑珍（身份证："));
        // Without the PayTask shadow the test expects the failure toast, and the success step
        // stays hidden.
        way.findViewById(R.id.bt_submit).performClick();
        awaitToast("支付失败");
        assertTrue(pay.getSupportFragmentManager().getFragments().get(1).isHidden());
        // with no network the pay request's failure is told; an interrupted permission request is let be
        ShadowToast.reset();
        offline(() -> {
            way.findViewById(R.id.bt_submit).performClick();
            awaitToast("支付失败");
            return null;
        });
        // Request code 1 with empty permission and result arrays must leave the screen open.
        pay.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(pay.isFinishing());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void depositPaidShowsSuccessThenMyOrders() throws Exception {
        PaymentFragmentActivity pay = payment("13800050172");
        fragmentView(pay, 0).findViewById(R.id.bt_submit).performClick();
        awaitToast("支付成功");
        // the pay order that reached the pay service is the stand-in's, made from this order and its deposit
        assertTrue(PaidPayTask.orderInfo, PaidPayTask.orderInfo.startsWith("out_trade_no=\"" + pay.getOrderBean().getOrder().getNO() + "\""));
        assertTrue(PaidPayTask.orderInfo, PaidPayTask.orderInfo.contains("total_fee=\"2574.00\""));
        // After success fragment 1 is visible, and its forward link closes the payment screen and
        // opens the order list.
        assertTrue(pay.getSupportFragmentManager().getFragments().get(1).isVisible());
        fragmentView(pay, 1).findViewById(R.id.tv_forward).performClick();
        assertTrue(pay.isFinishing());
        assertTrue(follow(pay) instanceof OrderListActivity);
    }

    /** Picks a date in the date dialog that the view opens, as the user does. */
    static void pickDate(View field, int seconds) {
        // Clicking the field opens a date dialog, read back as Robolectric's latest dialog.
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000L);
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so unlike date()
        // no +1 is added here.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirms with the positive button and waits until the dialog has closed.
        await(() -> !dialog.isShowing());
    }

    /** The order as the stand-in keeps it, read over plain HTTP with the user's token. */
    static JSONObject stored(int orderId, String token) throws Exception {
        // Uses its own OkHttp request rather than an app call, so the check sees what the server
        // stored; the Authorization header carries the bare token.
        Request get = new Request.Builder().url(server.url() + "/api/orders/" + orderId).header("Authorization", token).build();
        // try-with-resources closes the response once its body has been read.
        try (Response reply = new OkHttpClient().newCall(get).execute()) {
            return new JSONObject(reply.body().string()).getJSONObject("order");
        }
    }

    @Test
    public void refundRecordsDatesOnTheOrder() throws Exception {
        List<Integer> ids = placeOrders("13800050181", 1);
        // Read right after placeOrders, while the new user's token is the current one.
        String token = AppContext.getInstance().getToken();
        // In state 2 the detail's button leads to refund; its intent is kept and used to start two
        // refund screens.
        server.setOrderState(ids.get(0), 2);
        OrderDetailActivity detail = detail(ids.get(0));
        click(detail, R.id.bt_back_money);
        Intent toRefund = shadowOf(detail).getNextStartedActivity();

        // no dates picked: the stand-in's message reaches the user and the screen stays
        BackmoneyFragmentActivity undated = start(BackmoneyFragmentActivity.class, toRefund);
        // Goes to step 2 with neither date picked and submits; the server's message reaches the
        // user and the screen stays open.
        fragmentView(undated, 0).findViewById(R.id.bt_next_step).performClick();
        fragmentView(undated, 1).findViewById(R.id.bt_submit).performClick();
        awaitToast("请选择服务开始和结束日期");
        assertFalse(undated.isFinishing());

        BackmoneyFragmentActivity refund = start(BackmoneyFragmentActivity.class, toRefund);
        View dates = fragmentView(refund, 0);
        assertEquals("王秀兰", text(dates, R.id.tv_name));
        assertEquals("1352.0", text(dates, R.id.tv_deposit));
        // The order number shown is the one the server stores under the key nO.
        assertEquals(stored(ids.get(0), token).getString("nO"), text(dates, R.id.tv_id));
        pickDate(dates.findViewById(R.id.et_date_start), day(30));
        pickDate(dates.findViewById(R.id.et_date_end), day(40));
        // The end field shows the picked date in the same format date() builds.
        assertEquals(date(day(40)), text(dates, R.id.et_date_end));
        dates.findViewById(R.id.bt_next_step).performClick();
        // Submitting happens on the second step, so wait until that fragment shows.
        await(() -> refund.getSupportFragmentManager().getFragments().get(1).isVisible());
        fragmentView(refund, 1).findViewById(R.id.bt_submit).performClick();
        awaitToast("申请退款成功");
        // A successful request closes the refund screen.
        assertTrue(refund.isFinishing());

        JSONObject order = stored(ids.get(0), token);
        // The stored order then has state 7 and an execution of type 1 whose start and end are the
        // picked midnights, in epoch seconds as day() gives them.
        assertEquals(7, order.getInt("state"));
        assertEquals(1, order.getJSONObject("execution").getInt("type"));
        assertEquals(day(30), order.getJSONObject("execution").getInt("start"));
        assertEquals(day(40), order.getJSONObject("execution").getInt("end"));
    }

    @Test
    public void messagesListRefreshLoadMoreAndDetail() throws Exception {
        registerAndLogin("13800050191", "secret1");
        MessageCenterActivity center = start(MessageCenterActivity.class);
        ListView rows = center.findViewById(R.id.listview);
        // Four messages fit in one page; also waits for a row to be laid out before it is read.
        await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 4 && rows.getChildCount() > 0);
        // newest first; dates past a month show as the day
        View newest = row(rows, 0);
        assertEquals("春节期间服务安排", text(newest, R.id.tv_title));
        assertEquals("2025-01-10", text(newest, R.id.tv_time));
        assertEquals("春节期间部分月嫂休息，请留意月嫂资料中的春节是否休息一项。", text(newest, R.id.tv_content).trim());

        // The end of the list reports there is nothing more, and the count stays at 4.
        scrollToEnd(rows);
        await(() -> "没有更多了".equals(footer(rows)));
        assertEquals(4, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        rows.setSelection(0);
        await(() -> true);
        PullRefreshLayout layout = center.findViewById(R.id.swipeRefreshLayout);
        pull(layout);
        // A pull that succeeds also hides its spinner, and the list keeps its four messages.
        View spinner = layout.getChildAt(1);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> spinner.getVisibility() == View.GONE);
        assertEquals(4, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        rows.performItemClick(row(rows, 0), 0, 0);
        MessageDetailActivity detail = (MessageDetailActivity) follow(center);
        // The detail repeats the title and time of the row that opened it.
        assertEquals("春节期间服务安排", text(detail, R.id.tv_title));
        assertEquals("2025-01-10", text(detail, R.id.tv_time));
        // the HTML is shown whole, its colour's '#' included
        assertEquals("<p>春节期间部分月嫂休息，请留意月嫂资料中的<i style=\"color:#e4007f\">春节是否休息</i>一项。</p>",
                shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
    }

    /** Waits for the value a typed callback stored in the box; an error fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T value(Object[] box) {
        // The box is filled by onResponse with the result or by onError with the exception, and
        // either one ends the wait.
        await(() -> box[0] != null);
        if (box[0] instanceof Exception) {
            // An error becomes a test failure with the exception as its cause.
            throw new AssertionError((Exception) box[0]);
        }
        // The cast is unchecked, so the caller's type has to match the callback's result type.
        return (T) box[0];
    }

    static Reply delete(int orderId, String reason) throws Exception {
        Reply reply = new Reply();
        OrderInf.delete(orderId, reason, reply);
        // Returns only once the answer is in, so code and body can be read at once.
        return reply.await();
    }

    static Reply rate(int orderId) throws Exception {
        Reply reply = new Reply();
        // The rates go in the order 1, 1, 5, 4, 5, 3, 5; the test later reads the fourth, 4, back
        // as the baby rate and the sixth, 3, as the food rate.
        OrderInf.addComments(orderId, "阿姨很专业，宝宝睡得好", "男", 1, 1, 5, 4, 5, 3, 5, reply);
        return reply.await();
    }

    @Test
    public void orderCallsWithoutScreen() throws Exception {
        List<Integer> ids = placeOrders("13800050201", 1);
        // cancel: a reason is needed, and only an order whose deposit is unpaid can be cancelled
        assertEquals(400, delete(ids.get(0), "").code);
        assertEquals("订单已取消", delete(ids.get(0), "计划有变").json().getString("message"));
        // In state 2 the second order can no longer be cancelled: 409.
        server.setOrderState(ids.get(1), 2);
        assertEquals(409, delete(ids.get(1), "计划有变").code);
        Object[] left = new Object[1];
        // Listing after one cancel returns three of the four orders.
        OrderInf.orders(0, 15, 0, new OrderInf.OrderPageCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                left[0] = e;
            }

            @Override
            public void onResponse(OrderPageBean response) {
                left[0] = response;
            }
        });
        assertEquals(3, ((OrderPageBean) value(left)).getOrders().size());

        // rating: once, and only when the service has ended; it then shows among the nanny's comments
        assertEquals(409, rate(ids.get(2)).code);
        server.setOrderState(ids.get(2), 5);
        assertEquals(200, rate(ids.get(2)).code);
        assertEquals(409, rate(ids.get(2)).code);
        Object[] order = new Object[1];
        // The order detail supplies the nanny and match ids, which the comments call takes as
        // strings.
        OrderInf.get("" + ids.get(2), new OrderInf.OrderDetailCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                order[0] = e;
            }

            @Override
            public void onResponse(OrderDetailBean response) {
                order[0] = response;
            }
        });
        OrderDetailBean.OrderEntity rated = ((OrderDetailBean) value(order)).getOrder();
        Object[] comments = new Object[1];
        NannyInf.getNannyEvaluate("" + rated.getNannyID(), "" + rated.getMatchID(), new NannyInf.NannyEvaluateCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                comments[0] = e;
            }

            @Override
            public void onResponse(NannyEvaluateBean response) {
                comments[0] = response;
            }
        });
        // Comments come newest first, so index 0 is the one just written.
        NannyEvaluateBean.CommentsEntity newest = ((NannyEvaluateBean) value(comments)).getComments().get(0);
        assertEquals("阿姨很专业，宝宝睡得好", newest.getContent());
        assertEquals("4", newest.getBabyRate());
        assertEquals("3", newest.getFoodRate());

        // nannies by page, the districts served, a nanny's skills
        Object[] nannies = new Object[2];
        // Each page is awaited before the next is requested; at is a final copy of page for the
        // callback to use.
        for (int page = 0; page < 2; page++) {
            final int at = page;
            NannyInf.nannies(page, 15, new NannyInf.NannyPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    nannies[at] = e;
                }

                @Override
                public void onResponse(NannyPageBean response) {
                    nannies[at] = response;
                }
            });
            await(() -> nannies[at] != null);
        }
        assertEquals("王秀兰", ((NannyPageBean) nannies[0]).getNannies().get(0).getName());
        assertEquals(4, ((NannyPageBean) nannies[0]).getNannies().size());
        // Page 0 holds all four nannies, so page 1 comes back empty.
        assertTrue(((NannyPageBean) nannies[1]).getNannies().isEmpty());
        Object[] regions = new Object[1];
        RegionInf.available(new RegionInf.RegionPageCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                regions[0] = e;
            }

            @Override
            public void onResponse(RegionPageBean response) {
                regions[0] = response;
            }
        });
        List<String> served = new ArrayList<>();
        // Joins id and name for each region, so the assertion message lists every region returned.
        for (RegionBean region : ((RegionPageBean) value(regions)).getRegions()) {
            served.add(region.getId() + " " + region.getName());
        }
        assertTrue(served.toString(), served.contains("110105 北京市 北京市 朝阳区"));
        Object[] skills = new Object[1];
        NannyInf.getNannySkills("1", new NannyInf.NannySkillCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                skills[0] = e;
            }

            @Override
            public void onResponse(NannySkillBean response) {
                skills[0] = response;
            }
        });
        // Nanny 1 has five skills on the server.
        assertEquals(5, ((NannySkillBean) value(skills)).getSkills().size());
    }
}
