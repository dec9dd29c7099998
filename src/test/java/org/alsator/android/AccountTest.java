/*
 * Robolectric tests that drive the account flows through the app's screens against the ApiServer
 * started in AppTestCase: registration, login, password reset and change, logout, avatar upload
 * and nickname change. Each test uses its own mobile number, so accounts made by one test do not
 * clash with another's on the shared server. Most tests first make a session through
 * registerAndLogin, then start HomeActivity and wait on its two header labels, whose texts tell a
 * logged-in home from a logged-out one. The follow helper then opens whatever screen the last
 * click started.
 */
package org.alsator.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.alsator.android.activity.ChangeNicknameActivity;
import org.alsator.android.activity.ChangePwdActivity;
import org.alsator.android.activity.ForgetPwdActivity;
import org.alsator.android.activity.HomeActivity;
import org.alsator.android.activity.LoginActivity;
import org.alsator.android.activity.RegisterActivity;
import org.alsator.android.activity.UserInfoActivity;
import org.alsator.android.base.AppContext;
import org.alsator.android.bean.LeftMenuBean;
import org.alsator.android.bean.UserBean;
import org.alsator.android.inf.UserInf;
import org.alsator.android.view.NewDragLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each run through the app's own screens against the API stand-in. */
public class AccountTest extends AppTestCase {

    /**
     * Collects the names of the LeftMenuBean entries in adapter order; items of any other type are
     * skipped.
     */
    private static List<String> menu(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LeftMenuBean) {
                names.add(((LeftMenuBean) item).getMenuName());
            }
        }
        return names;
    }

    private static void clickMenu(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LeftMenuBean && name.equals(((LeftMenuBean) item).getMenuName())) {
                // Builds the row view fresh from the adapter and clicks it as the list would. It
                // stops at the first name that matches and fails the test if none does.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail("no menu entry " + name);
    }

    private static void awaitLabels(Activity home, String login, String register) {
        // Polls until both header labels show the expected texts; these two labels are what tell
        // the logged-in home from the logged-out one here.
        await(() -> login.equals(text(home, R.id.tv_vipLogin)) && register.equals(text(home, R.id.tv_newRegister)));
    }

    /** A logged-in home screen, once the stand-in has answered its user info. */
    private static HomeActivity loggedInHome(String mobile, String password) throws Exception {
        // The token is set before HomeActivity starts, so the home screen opens with a session and
        // loads the user from the server; the label wait covers that load.
        registerAndLogin(mobile, password);
        HomeActivity home = start(HomeActivity.class);
        awaitLabels(home, "我的需求", "我的订单");
        return home;
    }

    /** The account screen, opened from the home screen's side menu. */
    private static Activity accountScreen(String mobile, String password) throws Exception {
        HomeActivity home = loggedInHome(mobile, password);
        clickMenu((ListView) home.findViewById(R.id.list_leftMenu), "账号信息");
        Activity info = follow(home);
        assertTrue(info instanceof UserInfoActivity);
        // The mobile appears only once the account screen has loaded the user from the server.
        await(() -> mobile.equals(text(info, R.id.tv_mobile)));
        return info;
    }

    /** The user as the stand-in now holds it, asked through the app's own call. */
    private static UserBean serverUser() {
        // A one-element array lets the anonymous callback hand its result out; await runs the main
        // looper until the callback has stored it.
        final UserBean[] user = new UserBean[1];
        UserInf.info(new UserInf.UserCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                // A failed call fails the test at once instead of waiting for the timeout.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(UserBean response) {
                user[0] = response;
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    /** Logs in through the login screen and waits for it to close. */
    private static void logIn(Activity login, String mobile, String password) {
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        // Success shows as the login screen finishing; the session checks come after that.
        await(login::isFinishing);
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(mobile, AppContext.getInstance().getLoginUser().getMobile());
    }

    private static void pressBack(Activity activity) {
        // Only a down event is sent; the test below shows that the double-back check reacts to it
        // alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startLoggedInShowsMemberHomeRotatesBannerAndBackTwiceExits() throws Exception {
        HomeActivity home = loggedInHome("13900030001", "pw0001");
        ListView menu = home.findViewById(R.id.list_leftMenu);
        // A logged-in user sees three side-menu entries, in this order, and the exit row.
        assertEquals(Arrays.asList("月子中心", "消息中心", "账号信息"), menu(menu));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_exit).getVisibility());

        ViewPager banner = home.findViewById(R.id.pager_banner);
        // The banner starts on page 0 and moves one page per 3 seconds of looper time, wrapping
        // from page 3 back to 0. Each assertion runs before the next idle.
        for (int page : new int[]{0, 1, 2, 3, 0}) {
            assertEquals(page, banner.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }

        pressBack(home);
        // The first back press only warns by toast; the second one finishes the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());

        // once destroyed, the screen leaves no banner rotation reposting itself
        HomeActivity gone = Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy().get();
        // The private handler is read by reflection; after destroy, no message with what 1 may
        // remain queued on it.
        Field handler = HomeActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(gone)).hasMessages(1));
    }

    @Test
    public void registerWithReceivedCodeLogsTheNewMotherIn() throws Exception {
        String mobile = "13900030002";
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_newRegister);
        // The register screen is built from the exact intent the home screen sent, so its extras
        // are kept. It goes through a controller so the test can pause and resume it later.
        Intent toRegister = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup();
        Activity register = screen.get();

        click(register, R.id.bt_captcha);
        // Asking for a code with no mobile is rejected at once, so the toast can be read without
        // waiting.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_mobile, mobile);
        click(register, R.id.bt_captcha);
        // The countdown label and the disabled button appear as soon as the code is requested,
        // before the server answers.
        assertEquals("60秒", text(register, R.id.bt_captcha));
        assertFalse(register.findViewById(R.id.bt_captcha).isClickable());
        awaitToast("获取验证码成功");
        // One second of looper time moves the countdown down by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(register, R.id.bt_captcha));
        // leaving to read the SMS and coming back: the countdown goes on
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒", text(register, R.id.bt_captcha));

        click(register, R.id.bt_register);
        assertEquals("请填写所有信息", ShadowToast.getTextOfLatestToast());
        // The real code is read from the server so the test can also build a wrong one.
        String code = server.captcha(mobile);
        type(register, R.id.et_password, "pw0002");
        type(register, R.id.et_repassword, "pw0003");
        type(register, R.id.et_captcha, code);
        click(register, R.id.bt_register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repassword, "pw0002");
        // The entered code is always wrong: a real code of 000000 gets 111111, and any other code
        // gets 000000.
        type(register, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.bt_register);
        // Matched with contains, so any toast that includes this text passes.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        assertFalse(register.isFinishing());
        // With the server offline, the failure is told and the screen stays open; offline brings
        // the network back even if an assertion inside fails.
        offline(() -> {
            click(register, R.id.bt_register);
            awaitToast("注册失败");
            return null;
        });
        assertFalse(register.isFinishing());

        type(register, R.id.et_captcha, code);
        click(register, R.id.bt_register);
        await(register::isFinishing);
        // A successful registration stores a token and opens a home screen showing the logged-in
        // labels.
        assertFalse(AppContext.getInstance().getToken().isEmpty());
        Activity next = follow(register);
        assertTrue(next instanceof HomeActivity);
        awaitLabels(next, "我的需求", "我的订单");
        assertEquals(mobile, AppContext.getInstance().getLoginUser().getMobile());
    }

    @Test
    public void logInStoresTokenLoadsUserAndSwitchesHomeLabels() throws Exception {
        String mobile = "13900030003";
        registerAndLogin(mobile, "pw0003");
        // Clearing the token after registering leaves the account on the server but no session, so
        // the home screen starts logged out.
        AppContext.getInstance().setToken("");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_vipLogin);
        Activity login = follow(home);
        assertTrue(login instanceof LoginActivity);

        click(login, R.id.bt_login);
        // An empty form is rejected at once, before any request is made.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.bt_login);
        // A wrong password is rejected by the server: the screen stays open and no session is
        // made.
        awaitToast("手机号码或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        logIn(login, mobile, "pw0003");
        assertFalse(AppContext.getInstance().getToken().isEmpty());
        awaitLabels(home, "我的需求", "我的订单");
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() throws Exception {
        String mobile = "13900030004";
        registerAndLogin(mobile, "old0004");
        AppContext.getInstance().setToken("");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_vipLogin);
        Activity login = follow(home);
        click(login, R.id.forgetPasswordTV);
        Intent toReset = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), toReset.getComponent().getClassName());
        ActivityController<ForgetPwdActivity> screen = Robolectric.buildActivity(ForgetPwdActivity.class, toReset).setup();
        Activity forget = screen.get();

        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.getVerfyCodeTV);
        awaitToast("获取验证码成功");
        assertEquals("60秒", text(forget, R.id.getVerfyCodeTV));
        // leaving to read the SMS and coming back: the countdown goes on
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(forget, R.id.getVerfyCodeTV));
        String code = server.captcha(mobile);

        click(forget, R.id.changeBT);
        // The checks run in a fixed order: empty password first, then a mismatched confirmation,
        // then the server's check of the code.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pwdNewET, "new0004");
        type(forget, R.id.pwdConfirmET, "new0005");
        type(forget, R.id.verifyCodeET, code);
        click(forget, R.id.changeBT);
        assertEquals("两次输入密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pwdConfirmET, "new0004");
        type(forget, R.id.verifyCodeET, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.changeBT);
        // A wrong code fails on the server and keeps the reset screen open for another try.
        awaitToast("修改密码失败");
        assertFalse(forget.isFinishing());

        type(forget, R.id.verifyCodeET, code);
        click(forget, R.id.changeBT);
        awaitToast("恭喜您，修改成功");
        assertTrue(forget.isFinishing());

        // The login screen opened before the reset is still alive and is reused: the old password
        // no longer works and the new one does.
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, "old0004");
        click(login, R.id.bt_login);
        awaitToast("手机号码或密码错误");
        logIn(login, mobile, "new0004");
    }

    @Test
    public void sideMenuExitEndsTheSessionAndAnEndedTokenReadsLoggedOut() throws Exception {
        HomeActivity home = loggedInHome("13900030005", "pw0005");
        // The user is kept so that the same user, with its ended token, can be saved again below.
        UserBean user = AppContext.getInstance().getLoginUser();
        click(home, R.id.ll_exit);
        awaitToast("已退出登录");
        assertFalse(AppContext.getInstance().isLogin());
        // After logout the stored user is an empty one with id 0.
        assertEquals(0, AppContext.getInstance().getLoginUser().getId());
        assertTrue(home.isFinishing());
        Activity next = follow(home);
        assertTrue(next instanceof HomeActivity);
        awaitLabels(next, "会员登录", "新妈妈注册");
        // The logged-out menu offers the register and login entries, in this order.
        assertEquals(Arrays.asList("新妈妈注册", "会员登录"), menu((ListView) next.findViewById(R.id.list_leftMenu)));

        // A user still saved with a token that the stand-in has ended (401) counts as logged out on start.
        AppContext.getInstance().saveUserInfo(user);
        // The local check alone still says logged in; only starting the home screen turns it to
        // logged out.
        assertTrue(AppContext.getInstance().isLogin());
        HomeActivity again = start(HomeActivity.class);
        awaitLabels(again, "会员登录", "新妈妈注册");
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void newDragLayoutLogoutEntryEndsTheSession() throws Exception {
        HomeActivity home = loggedInHome("13900030006", "pw0006");
        // The drag layout is built and attached by hand to the logged-in home, and its own menu
        // list is searched rather than the home layout's.
        NewDragLayout layout = new NewDragLayout(home);
        layout.attachToActivity(home);
        ListView menu = layout.findViewById(R.id.list_leftMenu);
        assertTrue(menu(menu).contains("退出登录"));
        clickMenu(menu, "退出登录");
        await(() -> !AppContext.getInstance().isLogin());
        // Logout starts a new home screen, and the home screen already open switches its labels
        // too.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        awaitLabels(home, "会员登录", "新妈妈注册");
    }

    @Test
    public void accountInfoShowsUserAndSavesThePickedImageAsAvatar() throws Exception {
        String mobile = "13900030007";
        Activity info = accountScreen(mobile, "pw0007");
        // The default name is a fixed prefix plus the last four digits of the 11-digit mobile.
        assertEquals("用户" + mobile.substring(7), text(info, R.id.tv_name));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file goes into the public pictures folder, and read permission is granted, so the
        // image selector can list it.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(new File(dir, "me.png").toPath(), png);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(info, R.id.userPhotoIV);
        Intent ask = shadowOf(info).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), ask.getComponent().getClassName());
        Activity selector = start(MultiImageSelectorActivity.class, ask);
        // The first child of the selector's content is taken as its image list. Clicking row 0
        // picks the written file and finishes the selector with its result.
        ListView images = (ListView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        assertTrue(selector.isFinishing());
        // The selector's result is handed back to the account screen by hand, as the system would
        // do on return.
        shadowOf(info).receiveResult(ask, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        awaitToast("上传成功");
        String avatar = AppContext.getInstance().getLoginUser().getAvatar();
        // The avatar is a URL under the server's files path. The server stores the same URL, and
        // fetching it returns the exact bytes written.
        assertTrue(avatar, avatar.startsWith(server.url() + "/files/me-"));
        assertEquals(avatar, serverUser().getAvatar());
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(png, stored.body().bytes());
        }

        // an upload that fails, with no network or before the user has loaded, says so and closes its dialog
        Intent picked = shadowOf(selector).getResultIntent();
        offline(() -> {
            // The earlier result is delivered again while the network is down.
            shadowOf(info).receiveResult(ask, Activity.RESULT_OK, picked);
            awaitToast("上传失败");
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An account screen started offline has not loaded its user. An upload from it fails even
        // with the network back, and its progress dialog is closed.
        Activity unloaded = offline(() -> {
            Activity screen = start(UserInfoActivity.class);
            awaitToast("获取用户信息失败");
            return screen;
        });
        click(unloaded, R.id.userPhotoIV);
        shadowOf(unloaded).receiveResult(shadowOf(unloaded).getNextStartedActivity(), Activity.RESULT_OK, picked);
        awaitToast("上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changeNicknameChecksLengthAndSavesIt() throws Exception {
        Activity info = accountScreen("13900030008", "pw0008");
        click(info, R.id.ll_change_nickname);
        Activity change = follow(info);
        assertTrue(change instanceof ChangeNicknameActivity);
        await(() -> "用户0008".equals(text(change, R.id.et_new_nickname)));

        type(change, R.id.et_new_nickname, "");
        click(change, R.id.bt_submit);
        assertEquals("请填写新昵称", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_nickname, "一二三四五六七八九十一");
        click(change, R.id.bt_submit);
        assertEquals("昵称不要超过十个字", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_nickname, "一二三四五六七八九十");
        click(change, R.id.bt_submit);
        awaitToast("修改信息成功");
        assertTrue(change.isFinishing());
        assertEquals("一二三四五六七八九十", serverUser().getNickname());
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        String mobile = "13900030009";
        Activity info = accountScreen(mobile, "old0009");
        click(info, R.id.ll_change_password);
        Activity change = follow(info);
        assertTrue(change instanceof ChangePwdActivity);

        click(change, R.id.bt_submit);
        assertEquals("请填写原密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_currentPwd, "wrong");
        click(change, R.id.bt_submit);
        assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_newPwd, "new0009");
        type(change, R.id.et_confirmPwd, "new0010");
        click(change, R.id.bt_submit);
        assertEquals("新密码两次填写不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirmPwd, "new0009");
        click(change, R.id.bt_submit);
        awaitToast("修改密码失败");
        assertFalse(change.isFinishing());
        type(change, R.id.et_currentPwd, "old0009");
        click(change, R.id.bt_submit);
        awaitToast("修改密码成功");
        assertTrue(change.isFinishing());

        logIn(start(LoginActivity.class), mobile, "new0009");
    }
}
