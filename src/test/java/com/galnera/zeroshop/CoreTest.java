/*
 * Checks that UserInforService refreshes the logged-in user. The test gives the application a
 * known user, starts the service by hand and runs the main looper until the service stops itself.
 * It then checks that the same user object was updated in place, that the update broadcast went
 * out, and that a new application built on the same base context loads the refreshed user. The
 * server process starts once for the class. TestSupport.endTest runs after each test so that late
 * replies and the cached preferences helper do not carry over.
 */
package com.galnera.zeroshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.services.UserInforService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The application's user refreshed by UserInforService, and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Runs once per class: startServer does nothing when both ports already answer.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endTest();
    }

    private static ZeroShopApplication app() {
        return (ZeroShopApplication) RuntimeEnvironment.getApplication();
    }

    private static UserInfoEntity user() {
        UserInfoEntity user = new UserInfoEntity();
        user.id = 10001;
        user.nickName = "小王";
        user.tel = "13800138000";
        user.balance = 35;
        return user;
    }

    /** A new process: the preferences helper is gone, a new application starts on the same data. */
    private static ZeroShopApplication restart() throws Exception {
        // This clears the PreferenceHelper singleton first, so the new application has to read the
        // saved user from storage instead of reusing the old helper.
        TestSupport.endTest();
        ZeroShopApplication restarted = new ZeroShopApplication();
        // Application.attach cannot be called from here, so reflection binds the new application
        // to the old one's base context before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, app().getBaseContext()));
        restarted.onCreate();
        return restarted;
    }

    @Test
    public void userInforServiceRefreshesTheUser() throws Exception {
        final UserInfoEntity user = user();
        app().setUserInfo(user);
        UserInforService service = Robolectric.buildService(UserInforService.class).create().get();
        // onStartCommand is called directly. The wait below ends only once the service has stopped
        // itself, so the assertions run after its reply has been applied.
        service.onStartCommand(new Intent(app(), UserInforService.class), 0, 1);
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());

        assertEquals("零购小王", user.nickName);
        assertEquals(120, user.balance);
        assertEquals("每天都有好运气", user.signature);
        boolean sent = false;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            sent |= "com.action.update.userinfo".equals(intent.getAction());
        }
        assertTrue("com.action.update.userinfo not sent", sent);
        // Reading the nickname from a fresh application shows the refresh was saved, not only held
        // in memory.
        assertEquals("零购小王", restart().getUserInfo().nickName);
    }
}
