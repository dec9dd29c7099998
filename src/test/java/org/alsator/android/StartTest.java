/*
 * Checks that the app's launcher entry resolves to HomeActivity and that starting it shows the
 * login and register labels, with the left menu holding just those two entries in that order; it
 * uses AppTestCase's start, await and text helpers.
 */
package org.alsator.android;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.alsator.android.activity.HomeActivity;
import org.alsator.android.base.AppContext;
import org.alsator.android.bean.LeftMenuBean;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherStartsHomeLoggedOut() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first resolved activity, so an empty query result fails here with an index
        // error rather than an assertion.
        assertEquals(HomeActivity.class.getName(), found.get(0).activityInfo.name);

        HomeActivity home = start(HomeActivity.class, launch);
        await(() -> true);
        assertEquals("会员登录", text(home, R.id.tv_vipLogin));
        assertEquals("新妈妈注册", text(home, R.id.tv_newRegister));
        ListView menu = home.findViewById(R.id.list_leftMenu);
        List<String> entries = new ArrayList<>();
        // Adapter positions begin with the header views, so starting at their count reads only
        // menu beans; with one header and a count of 3, positions 1 and 2 are read.
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            entries.add(((LeftMenuBean) menu.getAdapter().getItem(i)).getMenuName());
        }
        assertEquals(List.of("新妈妈注册", "会员登录"), entries);
    }
}
