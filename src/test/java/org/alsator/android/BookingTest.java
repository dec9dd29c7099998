/*
 * Robolectric tests of the booking flow: the four-page appointment form, the list and detail of a
 * user's needs, the nannies matched to a need, a nanny's detail, and the employment form that
 * places an order. Most needs are posted straight through NeedInf by postNeed, so the list tests
 * do not depend on the form, and the ApiServer from AppTestCase decides the matches. Private
 * helpers tap views on a given fragment page, pick entries from the choice dialog by name, set
 * dates in the latest DatePickerDialog and read list rows once they show.
 */
package org.alsator.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.alsator.android.activity.AppointmentFragmentActivity;
import org.alsator.android.activity.EmploymentInfoActivity;
import org.alsator.android.activity.LoginActivity;
import org.alsator.android.activity.NannyDetailActivity;
import org.alsator.android.activity.NannyRecommendActivity;
import org.alsator.android.activity.NeedDetailActivity;
import org.alsator.android.activity.NeedListActivity;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.activity.YueSaoDetailActivity;
import org.alsator.android.adapter.AblityAdapter;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.bean.UnionBean;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.view.PreferenceSelectPoup;
import org.alsator.android.view.RangeSeekBar;
import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking: the appointment steps, my needs, need detail, matched nannies, nanny detail, employment form. */
@Config(qualifiers = "w400dp-h4000dp")
public class BookingTest extends AppTestCase {

    // ---- the appointment ----

    @Test
    public void appointmentTakesFourStepsLogsInAndStoresTheNeed() throws Exception {
        AppointmentFragmentActivity a = start(AppointmentFragmentActivity.class);
        // step 1: dates (start from today, end 10 to 100 days on), baby count, three-level region
        tap(a, 0, R.id.bt_next_step);
        toast("开始时间不能为空");
        // the pickers run on Robolectric's clock (1970); set it to the app's
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        tap(a, 0, R.id.et_date);
        // The start is 30 days on. The end picker then opens straight away and allows 10 to 100
        // days after the start, counting a day as 86400000 ms.
        GregorianCalendar start = day(30);
        DatePickerDialog first = pickDate(start);
        // The start picker allows no day before today.
        assertTrue(first.getDatePicker().getMinDate() >= day(0).getTimeInMillis());
        DatePickerDialog second = pickDate(day(60));
        assertEquals(start.getTimeInMillis() + 10 * 86400000L, second.getDatePicker().getMinDate());
        assertEquals(start.getTimeInMillis() + 100 * 86400000L, second.getDatePicker().getMaxDate());
        tap(a, 0, R.id.bt_next_step);
        toast("服务胞数不能为空");
        choose(a, 0, R.id.et_babynum, "单胞胎");
        tap(a, 0, R.id.bt_next_step);
        toast("服务地区不能为空");
        choose(a, 0, R.id.et_address, "广东省", "广州市", "天河区");
        tap(a, 0, R.id.bt_next_step);
        shown(a, 1);
        // step 2: the price range follows the 31 days; ability (toggled) and region preferences
        RangeSeekBar price = a.findViewById(R.id.rg_price);
        // With the start at day 30 and the end at day 60, the service spans 31 days counted
        // inclusively. At 200 and 500 per day, the bar's range is 6200 to 15500.
        assertEquals(31 * 200, price.getAbsoluteMinValue().intValue());
        assertEquals(31 * 500, price.getAbsoluteMaxValue().intValue());
        // dragging the left thumb narrows the price that the need asks for
        long now = SystemClock.uptimeMillis();
        float y = price.getHeight() / 2f;
        // A press at x 0 falls left of the track, so it maps to fraction 0 and picks the left
        // thumb. The release at a tenth of the width drags that thumb right, as the assertion
        // checks.
        price.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, price.getWidth() / 10f, y, 0));
        int low = price.getSelectedMinValue().intValue();
        assertTrue(low > 31 * 200);
        tap(a, 1, R.id.bt_next_step);
        toast("能力偏好不能为空");
        // Picking the same entry a second time removes it, so these four picks leave two
        // abilities, joined by a space in the order they were picked.
        choose(a, 1, R.id.et_ablity, "会做月子餐", "普通话标准", "会催乳", "普通话标准");
        assertEquals("会做月子餐 会催乳", text(a, R.id.et_ablity));
        tap(a, 1, R.id.bt_next_step);
        toast("地域偏好不能为空");
        choose(a, 1, R.id.et_area, "南方");
        tap(a, 1, R.id.bt_next_step);
        shown(a, 2);
        // step 3: each field stops with its message until chosen
        String[][] picks = {{"请选择产妇生日"}, {"请选择产妇家乡", "四川省", "成都市", "武侯区"}, {"请选择生育方式", "剖腹产"},
                {"请选择共同生活", "丈夫", "父母"}, {"请选择宗教信仰", "无"}, {"请选择饮食习惯", "素食"}};
        // Each row holds the message expected while that field is empty, then the names to pick.
        // The fields are tried in this order, and each press of next names the first empty one.
        int[] fields = {R.id.et_age, R.id.et_hometown, R.id.et_childbearing_way, R.id.et_life, R.id.et_belief, R.id.et_diet};
        for (int i = 0; i < fields.length; i++) {
            tap(a, 2, R.id.bt_next_step);
            toast(picks[i][0]);
            if (i > 0) {
                choose(a, 2, fields[i], Arrays.copyOfRange(picks[i], 1, picks[i].length));
                continue;
            }
            // The birthday is set through a date picker, not a list; its limits allow birth years
            // from 74 to 14 years before the current year.
            tap(a, 2, fields[i]);
            DatePickerDialog birthday = pickDate(new GregorianCalendar(1994, 4, 6));
            assertEquals(day(0).get(Calendar.YEAR) - 14, year(birthday.getDatePicker().getMaxDate()));
            assertEquals(day(0).get(Calendar.YEAR) - 74, year(birthday.getDatePicker().getMinDate()));
        }
        tap(a, 2, R.id.bt_next_step);
        shown(a, 3);
        // back steps back one page
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown(a, 2);
        tap(a, 2, R.id.bt_next_step);
        shown(a, 3);
        // step 4: base services come ticked; tick one extra service
        LinearLayout extra = a.findViewById(R.id.ll_addition_service);
        // The extra service rows arrive from the server; clicking child 1 ticks it.
        await(() -> extra.getChildCount() == 4);
        assertTrue(extra.getChildAt(1).performClick());
        // logged out, submit sends the user to log in
        tap(a, 3, R.id.bt_submit);
        awaitToast("请先登录");
        // While logged out, submit only opens the login screen; once a session is made, the same
        // page submits.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        registerAndLogin("13800040001", "secret1");
        tap(a, 3, R.id.bt_submit);
        awaitToast("提交需求成功");
        assertTrue(a.isFinishing());
        // the stored need is what was chosen
        NeedListActivity list = start(NeedListActivity.class);
        // The new need shows as row 0 with several matches, its schedule in the app's date format
        // and its price starting at the dragged minimum.
        View row = row(list, 0, "为您匹配到了多个月嫂");
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(start.getTime()) + "  至  "
                + new SimpleDateFormat("yyyy年M月d日").format(day(60).getTime()), text(row, R.id.tv_service_schedule));
        assertEquals("单胞胎", text(row, R.id.tv_baby_num));
        assertEquals("广东省 广州市 天河区", text(row, R.id.tv_address));
        assertEquals(low + "元 至 15500元", text(row, R.id.tv_price));
        NeedBean need = (NeedBean) ((ListView) list.findViewById(R.id.listview)).getItemAtPosition(0);
        // The stored choice fields are compared as one string, so a failure shows them all at
        // once.
        assertEquals("1,3 3 510107 1,3 1,2,3,4 2", need.getPriorityCond() + " " + need.getRegionCond() + " " + need.getWomanRegion()
                + " " + need.getWomanTogether() + " " + need.getServiceBase() + " " + need.getServiceSpec());
    }

    @Test
    public void appointmentPicksStartOverCleanlyAndFailedLoadsAreTold() throws Exception {
        AppointmentFragmentActivity a = start(AppointmentFragmentActivity.class);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // a new start whose end picker is cancelled keeps no end from the range before
        tap(a, 0, R.id.et_date);
        pickDate(day(30));
        pickDate(day(60));
        tap(a, 0, R.id.et_date);
        pickDate(day(40));
        ShadowDialog.getLatestDialog().cancel();
        tap(a, 0, R.id.bt_next_step);
        toast("结束时间不能为空");

        // while a province's cities load there is nothing of the old level to pick
        tap(a, 2, R.id.et_hometown);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.addressList);
        await(() -> position(list, "四川省") >= 0);
        // Right after a province is clicked, the list stays empty until its cities load.
        list.performItemClick(null, position(list, "四川省"), 0);
        assertEquals(0, list.getAdapter().getCount());
        await(() -> position(list, "成都市") >= 0);
        // left half-way, the pick starts again from the provinces
        ShadowDialog.getLatestDialog().dismiss();
        tap(a, 2, R.id.et_hometown);
        await(() -> position(list, "四川省") >= 0);
        assertEquals("", text(a, R.id.et_hometown));
        // cities that fail to load are told, and leave nothing to pick
        offline(() -> {
            // The same click made offline reports the failure and leaves the list empty.
            list.performItemClick(null, position(list, "四川省"), 0);
            awaitToast("获取地区失败");
            return null;
        });
        assertEquals(0, list.getAdapter().getCount());

        // service options that failed to load stop the submit with a message
        AppointmentFragmentActivity unloaded = offline(() -> {
            AppointmentFragmentActivity screen = start(AppointmentFragmentActivity.class);
            awaitToast("获取服务选项失败");
            return screen;
        });
        tap(unloaded, 3, R.id.bt_submit);
        toast("服务选项未加载，请稍后再试");
    }

    // ---- my needs and need detail ----

    @Test
    public void myNeedsShowRowsMatchStatesLoadMoreAndRefresh() throws Exception {
        registerAndLogin("13800040002", "secret2");
        // Sixteen needs are posted: 13 with a small budget, then one with a large budget, one with
        // a mid budget and one more small one. Shown newest first, the last three become rows 0, 1
        // and 2.
        for (int i = 0; i < 13; i++) {
            postNeed(0, 100);
        }
        postNeed(0, 100000);
        postNeed(5000, 6000);
        postNeed(0, 100);
        // as a finger uses it: in touch mode, where a list keeps no selection to snap back to
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        NeedListActivity list = start(NeedListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // newest first; none, one and several nannies matched
        View none = row(list, 0, "正在为您匹配优秀月嫂，请稍等！");
        View one = row(list, 1, "为您匹配到了月嫂");
        View several = row(list, 2, "为您匹配到了多个月嫂");
        assertEquals(View.INVISIBLE, none.findViewById(R.id.bt_show_nanny).getVisibility());
        NeedBean need = (NeedBean) lv.getItemAtPosition(1);
        assertEquals("双胞胎", text(one, R.id.tv_baby_num));
        assertEquals("北京市 北京市 朝阳区", text(one, R.id.tv_address));
        assertEquals("5000元 至 6000元", text(one, R.id.tv_price));
        // The server's created time is in seconds. The end shown is 24 hours later, so the time
        // left reads 23 or 24 hours.
        long created = Long.parseLong(need.getCreated()) * 1000;
        SimpleDateFormat shown = new SimpleDateFormat("yyyy年M月d日H:m");
        assertEquals(shown.format(new Date(created)), text(one, R.id.tv_create_date));
        assertEquals(shown.format(new Date(created + 86400000L)), text(one, R.id.tv_end_date));
        assertTrue(text(one, R.id.tv_left_date).matches("2[34]小时\\d+分钟"));
        // one match opens that nanny, several open the list
        assertTrue(one.findViewById(R.id.bt_show_nanny).performClick());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(YueSaoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张桂芳", ((MatchBean) next.getSerializableExtra("matchBean")).getName());
        assertTrue(several.findViewById(R.id.bt_show_nanny).performClick());
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(NannyRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((NeedBean) lv.getItemAtPosition(2)).getId(), next.getStringExtra("matchId"));
        // page size 15: scrolling to the end loads the 16th, then no more
        assertEquals(15, rows(lv));
        scrollToEnd(lv);
        await(() -> rows(lv) == 16);
        // scrollToEnd returns true, so it scrolls again on every poll until the footer text
        // appears.
        await(() -> scrollToEnd(lv) && "没有更多了".equals(footer(lv)));
        assertEquals(16, rows(lv));
        // a new need shows after a pull down
        postNeed(0, 100);
        // Back at the top, so the pull counts as a refresh rather than a list scroll.
        lv.setSelection(0);
        await(() -> !lv.canScrollVertically(-1));
        View pull = list.findViewById(R.id.swipeRefreshLayout);
        // A finger pressed at y 10, dragged 590 pixels down and released, with x held at 100.
        int[][] finger = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] f : finger) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, f[0], 100, f[1], 0));
        }
        // The refresh reloads the first page of 15, now topped by a need with a higher id than the
        // ones seen before.
        await(() -> rows(lv) == 15 && Integer.parseInt(((NeedBean) lv.getItemAtPosition(0)).getId()) > Integer.parseInt(need.getId()));
    }

    @Test
    public void needDetailFromTheListResolvesTheChoices() throws Exception {
        registerAndLogin("13800040003", "secret3");
        postNeed(0, 100);
        NeedListActivity list = start(NeedListActivity.class);
        assertTrue(row(list, 0, "正在为您匹配优秀月嫂，请稍等！").findViewById(R.id.bt_need_detail).performClick());
        List<String> rows = needDetail(follow(list));
        // The detail lists 23 rows. A few are checked by exact text, with the posted codes shown
        // as names.
        assertEquals(23, rows.size());
        for (String shown : new String[]{"服务胎数:双胞胎", "服务区域:北京市 北京市 朝阳区", "能力偏好:[会做月子餐, 持母婴护理师证]",
                "年龄偏好:20岁-60岁", "价格预算:0元-100元", "地域偏好:不限", "产妇生日:1994年5月6日", "产妇家乡:河南省 郑州市 金水区",
                "共同生活:[丈夫]", "饮食习惯:无忌口", "基础服务:[产妇护理, 新生儿护理]"}) {
            assertTrue(shown, rows.contains(shown));
        }
    }

    // ---- matched nannies, nanny detail, employment form ----

    @Test
    public void matchedNanniesListEndsAndHireOpensTheForm() throws Exception {
        Activity matches = openMatches("13800040004");
        ListView lv = matches.findViewById(R.id.listview);
        // Three matched nannies fill the list, and the footer closes it.
        await(() -> "没有更多了".equals(footer(lv)));
        assertEquals(3, rows(lv));
        assertEquals("刘春梅", text(lv.getChildAt(1), R.id.tv_name));
        assertEquals("报价：11400", text(lv.getChildAt(1), R.id.tv_money));
        // The payment link on a row opens the employment form with that nanny's name and price.
        assertTrue(lv.getChildAt(1).findViewById(R.id.tv_payment).performClick());
        Activity form = follow(matches);
        assertEquals("刘春梅", text(form, R.id.tv_name));
        assertEquals("报价:11400", text(form, R.id.tv_money));
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        assertTrue(follow(matches) instanceof YueSaoDetailActivity);
        // with no chat app installed, the appointment button says so
        shadowOf(matches.getApplication()).checkActivities(true);
        assertTrue(lv.getChildAt(1).findViewById(R.id.tv_appointment).performClick());
        assertEquals("没有可以打开聊天的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nannyDetailShowsHerRecordsAndHires() throws Exception {
        Activity matches = openMatches("13800040005");
        ListView lv = matches.findViewById(R.id.listview);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity detail = follow(matches);
        // The price loads after the screen opens; waiting for it means the nanny's data has
        // arrived.
        await(() -> text(detail, R.id.tv_money).equals("报价:7800"));
        assertEquals("王秀兰", text(detail, R.id.tv_name));
        assertTrue(text(detail, R.id.tv_descript).startsWith("2级,"));
        // intro, ratings, service records and the plan in groups; certificates and skill tags in grids
        ExpandableListView groups = detail.findViewById(R.id.elv_detail);
        GridView tags = detail.findViewById(R.id.gv_tag);
        // Group 2 and the tag grid fill in later. All four groups are then expanded and the looper
        // drained, so their rows are laid out before every text in the window is collected.
        await(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 3 && tags.getAdapter() != null);
        for (int g = 0; g < 4; g++) {
            groups.expandGroup(g);
        }
        await(() -> true);
        List<String> shown = new ArrayList<>();
        texts(detail.getWindow().getDecorView(), shown);
        for (String s : new String[]{"河南省 郑州市 中原区", "普通话,河南话", "王阿姨很细心，月子餐做得很好。", "陈女士",
                "2024/05/10-2024/06/05", "李女士", "母婴护理师证", "健康证", "新生儿护理", "早产儿护理"}) {
            assertTrue(s, shown.contains(s));
        }
        // nothing in the data gives a schedule, so the plan group has no rows
        assertEquals(0, groups.getExpandableListAdapter().getChildrenCount(3));
        click(detail, R.id.bt_employ);
        Intent hire = shadowOf(detail).getNextStartedActivity();
        assertEquals(EmploymentInfoActivity.class.getName(), hire.getComponent().getClassName());
        assertEquals("王秀兰", ((MatchBean) hire.getSerializableExtra("matchBean")).getName());
        // the twin screen's payment link hands on the same extras
        Activity twin = start(NannyDetailActivity.class, new Intent(detail.getIntent()).setClass(detail, NannyDetailActivity.class));
        click(twin, R.id.tv_payment);
        Activity form = follow(twin);
        assertEquals("王秀兰", text(form, R.id.tv_name));
    }

    @Test
    public void employmentFormStopsOnEachEmptyFieldThenPlacesTheOrder() throws Exception {
        Activity matches = openMatches("13800040006");
        ListView lv = matches.findViewById(R.id.listview);
        assertTrue(lv.getChildAt(2).findViewById(R.id.tv_payment).performClick());
        Activity form = follow(matches);
        assertEquals("张桂芳", text(form, R.id.tv_name));
        // Each pair is the message shown while that field is empty and the value to enter; the
        // pairs follow the order in which the form checks its fields.
        String[][] fields = {{"家庭电话不能为空", "010-12345678"}, {"地址不能为空", "朝阳路1号"}, {"手机号码不能为空", "13800040006"},
                {"身份证号不能为空", "110105199405061234"}, {"产妇姓名不能为空", "李梅"}};
        int[] ids = {R.id.et_back_mobile, R.id.et_address, R.id.et_mobile, R.id.et_idcard, R.id.et_name};
        for (int i = 0; i < ids.length; i++) {
            // Each press stops at the first empty field, which the loop then fills.
            click(form, R.id.bt_next_step);
            toast(fields[i][0]);
            type(form, ids[i], fields[i][1]);
        }
        click(form, R.id.bt_next_step);
        awaitToast("提交订单成功");
        assertTrue(form.isFinishing());
        Activity orders = follow(form);
        assertTrue(orders instanceof OrderListActivity);
        // the need behind the order shows from the order ("needBean2")
        ListView ol = orders.findViewById(R.id.listview);
        // One order row plus at least one more child, the footer, must be laid out before row 0
        // can be clicked.
        await(() -> rows(ol) == 1 && ol.getChildCount() > 1);
        ol.performItemClick(ol.getChildAt(0), 0, 0);
        Activity order = follow(orders);
        await(() -> text(order, R.id.tv_name).equals("张桂芳"));
        click(order, R.id.bt_show_need);
        assertTrue(needDetail(follow(order)).contains("价格预算:0元-100000元"));
        // the stand-in's refusal shows as its message: the same nanny again
        assertTrue(lv.getChildAt(2).findViewById(R.id.tv_payment).performClick());
        Activity again = follow(matches);
        for (int i = 0; i < ids.length; i++) {
            type(again, ids[i], fields[i][1]);
        }
        click(again, R.id.bt_next_step);
        awaitToast("已为这位月嫂下过订单");
        assertFalse(again.isFinishing());
    }

    // ---- components ----

    @Test
    public void preferencePopupReportsThePickAndAbilityRowsRemoveThemselves() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(host);
        host.setContentView(anchor);
        // A mutable list, so the adapter below removes from the same list the test then reads.
        List<UnionBean> options = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:1,key:'1',name:'会做月子餐'},{id:3,key:'3',name:'会催乳'},{id:5,key:'5',name:'性格开朗'}]", UnionBean[].class)));
        PreferenceSelectPoup popup = new PreferenceSelectPoup(host, 300, 400, options);
        Object[] picked = new Object[2];
        popup.setPopupSelectedListener((bean, position) -> {
            picked[0] = bean.getName();
            picked[1] = position;
        });
        popup.showAsDropDown(anchor);
        PopupWindow window = shadowOf(host.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView list = window.getContentView().findViewById(R.id.list_preference);
        assertEquals("会催乳", text(list.getAdapter().getView(1, null, list), R.id.preference));
        // An item click reports the item and its position to the listener and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("会催乳", 1), Arrays.asList(picked));
        assertFalse(window.isShowing());

        AblityAdapter abilities = new AblityAdapter(host, R.layout.item_ablity, options);
        View row = abilities.getView(1, null, new FrameLayout(host));
        assertEquals("会催乳", text(row, R.id.tv_ablityName));
        // The remove link deletes the item from the list the adapter was given, so options shrinks
        // to two as well.
        assertTrue(row.findViewById(R.id.tv_removeTV).performClick());
        assertEquals(Arrays.asList("会做月子餐", "性格开朗"), Arrays.asList(options.get(0).getName(), options.get(1).getName()));
        assertEquals(2, abilities.getCount());
        // a row bound again adds its item to the ability list once
        abilities.setAbilityList(new ArrayList<>());
        // Binding the same row view twice at position 1 adds that item to the ability list only
        // once.
        abilities.getView(1, row, new FrameLayout(host));
        abilities.getView(1, row, new FrameLayout(host));
        assertEquals(Arrays.asList(options.get(1)), abilities.getAbilityList());
    }

    // ---- helpers ----

    /** Clicks a view of an appointment page. */
    private static void tap(AppointmentFragmentActivity a, int page, int id) {
        // The fragment index is used as the page number, so the fragment manager must list the
        // four pages in order.
        assertTrue(a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id).performClick());
    }

    private static void shown(AppointmentFragmentActivity a, int page) {
        // Drains pending work first, then checks that only the given page of the four is shown.
        await(() -> true);
        for (int i = 0; i < 4; i++) {
            assertEquals("page " + i, i != page, a.getSupportFragmentManager().getFragments().get(i).isHidden());
        }
    }

    private static void toast(String text) {
        // Drains pending work only once, so it suits toasts that need no server answer; awaitToast
        // polls instead.
        await(() -> true);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Opens a choice dialog by its field and picks entries by name, each once its list has loaded. */
    private static void choose(AppointmentFragmentActivity a, int page, int field, String... names) {
        tap(a, page, field);
        for (String name : names) {
            // The dialog is looked up again for each name, and each level's list is awaited before
            // it is picked from.
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.addressList);
            await(() -> position(list, name) >= 0);
            list.performItemClick(null, position(list, name), 0);
        }
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their string form; the method returns -1 when none matches.
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks a day in the date dialog that shows now. */
    private static DatePickerDialog pickDate(Calendar day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date and presses the positive button as a user would; the dialog is returned so
        // its picker limits can be checked.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
        return d;
    }

    /** Midnight, this many days from today. */
    private static GregorianCalendar day(int fromToday) {
        Calendar now = Calendar.getInstance();
        // Rebuilt from year, month and day, so the time is midnight. add rolls over months and
        // years, so a large offset late in a month lands in a later month.
        GregorianCalendar c = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int rows(ListView lv) {
        // The adapter count minus the footer views, so only data rows are counted.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private static boolean scrollToEnd(ListView lv) {
        // Scrolls by the list height twice and always returns true, so it can sit inside an await
        // condition.
        lv.scrollListBy(lv.getHeight());
        lv.scrollListBy(lv.getHeight());
        return true;
    }

    private static String footer(ListView lv) {
        // The last laid-out child is taken as the footer and its first child as the footer text; a
        // hidden text reads as empty.
        View f = ((ViewGroup) lv.getChildAt(lv.getChildCount() - 1)).getChildAt(0);
        return f.getVisibility() == View.VISIBLE ? ((TextView) f).getText().toString() : "";
    }

    /** A row of my needs, once its match state shows. */
    private static View row(Activity list, int position, String matchState) {
        ListView lv = list.findViewById(R.id.listview);
        // Waits until the row is laid out, shows the given match state and has an address that is
        // no longer only digits.
        await(() -> rows(lv) > position && lv.getChildCount() > position && matchState.equals(text(lv.getChildAt(position), R.id.tv_show_nanny_describe))
                && !text(lv.getChildAt(position), R.id.tv_address).matches("\\d+"));
        return lv.getChildAt(position);
    }

    private static List<String> needDetail(Activity detail) {
        assertTrue(detail instanceof NeedDetailActivity);
        ListView lv = detail.findViewById(R.id.listview);
        // The adapter is set once the detail has loaded; the string form of each item makes one
        // row.
        await(() -> lv.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(lv.getAdapter().getItem(i)));
        }
        return rows;
    }

    private static void texts(View v, List<String> out) {
        // TextView is checked first, so a TextView subclass is collected rather than searched
        // through.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Posts a need through the app's own call: 30 days from 30 days on, twins, ages 20 to 60. */
    private static void postNeed(int moneyStart, int moneyEnd) throws Exception {
        NeedPostBean b = new NeedPostBean();
        // Dates are sent in seconds, as int: 30 and 60 days from today.
        b.setDateStart((int) (day(30).getTimeInMillis() / 1000));
        b.setDateEnd((int) (day(60).getTimeInMillis() / 1000));
        b.setNum(2);
        b.setRegion("110105");
        b.setMoneyStart(moneyStart);
        b.setMoneyend(moneyEnd);
        b.setAgeStart(20);
        b.setAgeEnd(60);
        b.setRegionCond(1L);
        b.setPriorityCond("1,2");
        b.setWomanBirthday(new GregorianCalendar(1994, 4, 6).getTimeInMillis() / 1000);
        b.setWomanRegion("410105");
        b.setWomanWay(1L);
        b.setWomanTogether("1");
        b.setWomanReligious(1L);
        b.setWomanEatingHabits(1L);
        b.setServiceBase("1,2");
        String[] done = new String[1];
        NeedInf.add(b, new StringCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                // A failure is recorded as a string, so the assertion below fails with it instead
                // of timing out.
                done[0] = "failed";
            }

            @Override
            public void onResponse(String response) {
                done[0] = response;
            }
        });
        await(() -> done[0] != null);
        assertTrue(done[0], done[0].contains("提交需求成功"));
    }

    /** A new user with a need that three nannies fit, on the matched nannies screen. */
    private static Activity openMatches(String mobile) throws Exception {
        registerAndLogin(mobile, "secret");
        // A budget of 100000, which the list then shows with several matches.
        postNeed(0, 100000);
        NeedListActivity list = start(NeedListActivity.class);
        assertTrue(row(list, 0, "为您匹配到了多个月嫂").findViewById(R.id.bt_show_nanny).performClick());
        Activity matches = follow(list);
        ListView lv = matches.findViewById(R.id.listview);
        // More than three children means the three rows plus the footer.
        await(() -> lv.getChildCount() > 3);
        return matches;
    }
}
