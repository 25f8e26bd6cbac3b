/*
 * Covers the first-launch consent gate, where FirstActivity hands off to StartActivity, which
 * shows UserAgreementDialog until the user agrees. Agreeing writes isAgree to the "config"
 * preferences and sets the SpUtils flag, then goes home after a delay. Declining closes the screen
 * without storing anything, so the dialog shows again on the next launch. Later launches skip the
 * dialog, and the dialog text carries two links that open the agreement pages.
 */
package com.selnerix.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selnerix.baseweb.BaseWebActivity;
import com.selnerix.store.SpUtils;
import com.selnerix.view.dialog.UserAgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsentTest extends AppTestBase {

    /**
     * Reads the consent flag straight from the "config" preferences file; an unset flag counts as
     * false.
     */
    private boolean agreedInPrefs() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isAgree", false);
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndGoesHome() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // FirstActivity moves on after a delay, so a second of looper time passes before the
        // started Intent is checked.
        idleFor(1000);
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        StartActivity start = start(StartActivity.class);
        Dialog dialog = lastDialog();
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.button_yes).performClick();
        idle();
        assertTrue(agreedInPrefs());
        assertTrue(SpUtils.INSTANCE.isClickXy());
        // Nothing starts right after agreeing; the home screen opens only after another second.
        assertNull(nextStarted());
        idleFor(1000);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoringAndAsksAgain() {
        StartActivity start = start(StartActivity.class);
        lastDialog().findViewById(R.id.tv_no).performClick();
        // After declining, the start screen finishes within two seconds, with nothing started and
        // nothing stored.
        idleFor(2000);
        assertTrue(start.isFinishing());
        assertFalse(agreedInPrefs());
        assertNull(nextStarted());

        start(StartActivity.class);
        assertTrue(lastDialog() instanceof UserAgreementDialog && lastDialog().isShowing());
    }

    @Test
    public void laterLaunchHasNoDialogAndSkipGoesOnceAtOnce() {
        // Setting the clicked-agreement flag beforehand is what keeps the dialog from appearing.
        SpUtils.INSTANCE.putIsClickXy(true);
        StartActivity start = start(StartActivity.class);
        assertNull(lastDialog());
        click(start, R.id.tv_skip);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second skip tap, and the delayed navigation that follows, start nothing more, so the
        // home screen opens once.
        click(start, R.id.tv_skip);
        idleFor(1000);
        assertNull(nextStarted());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        start(StartActivity.class);
        android.widget.TextView text = lastDialog().findViewById(R.id.tv_subtitle);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        // The subtitle holds exactly two clickable spans: the user agreement first and the privacy
        // policy second. Both open BaseWebActivity with the page name passed as the title extra.
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent user = nextStarted();
        links[1].onClick(text);
        Intent privacy = nextStarted();
        assertEquals(BaseWebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }
}
