/*
 * Robolectric tests that start MainActivity from the package's launch intent and check what its
 * purchase, exit and more-games actions show the player and send to the game. Paid and cancelled
 * purchases are forced by a static mock of EgamePay.pay that calls the given listener at once.
 * Without that mock, pay calls payFailed with UNPAID. Each test gets its own started activity,
 * because JUnit builds a new test object per test method.
 */
package com.QuateTia.SusanRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = start();

    /** The way the program starts: the package's launch intent, then the activity's onCreate. */
    private static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.QuateTia.SusanRun");
        // setup() takes the activity through create, start and resume, so onCreate has already run
        // when a test begins.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void launcherStartsMainActivity() {
        Intent launch = activity.getIntent();
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // onCreate must leave thisActivity pointing at the activity itself.
        assertSame(activity, activity.thisActivity);
    }

    @Test
    public void paidPurchasesAreReportedToTheGame() {
        // The mock lasts only for this block; once it closes, pay goes back to reporting
        // payFailed.
        try (MockedStatic<EgamePay> pay = payAnswers(listener -> listener.paySuccess(null))) {
            activity.egamePay_Tool3();
            assertDialog("钻石购买成功");
            activity.egamePay_Tool5();
            assertDialog("超值大礼包购买成功");
        }
        // Log entries come back in order: the first purchase must send paySuccess_1 and the second
        // paySuccess_2, each with message 0, in UnitySendMessage's object, method, message form.
        assertEquals("AndroidMessenger paySuccess_1 0", ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertEquals("AndroidMessenger paySuccess_2 0", ShadowLog.getLogsForTag("Unity").get(1).msg);
    }

    @Test
    public void unpaidPurchaseShowsTheErrorCodeAndTellsTheGameNothing() {
        activity.egamePay_Tool1();
        // No mock is open here, so pay reports UNPAID (-1), and the message must end with that
        // code.
        assertDialog("钻石购买失败：错误代码：" + EgamePay.UNPAID);
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void cancelledPurchaseSaysSo() {
        try (MockedStatic<EgamePay> pay = payAnswers(listener -> listener.payCancel(null))) {
            activity.egamePay_Tool5();
        }
        assertDialog("超值大礼包购买已取消");
    }

    @Test
    public void exitFinishesOnlyWhenConfirmed() throws Exception {
        call("EgameExit");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        call("EgameExit");
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesReachesTheService() throws Exception {
        call("EgameMoreGame");
        assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
    }

    /** Test code alone makes the unpaid stand-in answer otherwise. */
    private static MockedStatic<EgamePay> payAnswers(Consumer<EgamePayListener> answer) {
        MockedStatic<EgamePay> pay = mockStatic(EgamePay.class);
        // Argument index 2 is pay's third parameter, the listener; returning null satisfies the
        // void method.
        pay.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> {
            answer.accept(call.getArgument(2));
            return null;
        });
        return pay;
    }

    private void call(String name) throws Exception {
        // getDeclaredMethod finds only parameterless methods declared on MainActivity itself;
        // setAccessible opens private ones.
        Method method = MainActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs work the click posted to the main looper before the test checks isFinishing.
        ShadowLooper.idleMainLooper();
    }

    private static void assertDialog(String message) {
        // Only the most recent dialog is compared, so an earlier dialog cannot make this pass.
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
