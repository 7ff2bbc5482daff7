package com.torvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvino.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ScreensTest extends AppTest {

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static String row(String name, String created) {
        return "{\"firstName\":\"" + name + "\",\"text\":\"At the park\",\"profilePic\":\"\",\"createdDate\":\"" + created + "\"}";
    }

    @Test
    public void notificationsListRowsWithTheirAge() throws Exception {
        logIn("7");
        reply("list_notification", "{\"statusCode\":1,\"msg\":\"ok\",\"info\":[" + row("Ann", daysAgo(0)) + ","
                + row("Bob", daysAgo(3)) + "," + row("Cy", daysAgo(75)) + "]}");
        NotificationActivity screen = start(NotificationActivity.class);
        Map<String, String> sent = form(request("list_notification"));
        assertEquals("7", sent.get("user_id"));
        final RecyclerView list = screen.findViewById(R.id.rvNotification);
        until(() -> list.getAdapter().getItemCount() == 3);
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        String[] ages = {" Today", "3 Days", "2 Month"};
        for (int i = 0; i < 3; i++) {
            TextView age = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNotificationTime);
            assertEquals(ages[i], age.getText().toString());
        }
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvNotification);
        assertEquals("Bob added announcement!", title.getText().toString());
    }

    @Test
    public void confirmedLogoutClearsIdsFinishesEveryScreenAndOpensLogin() {
        logIn("7");
        Utils.setPref(context(), "device_token", "dev7");
        HomeActivity home = start(HomeActivity.class);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.llLogout).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("", Utils.getPref(context(), "user_id", ""));
        assertEquals("", Utils.getPref(context(), "user_token", ""));
        assertEquals("", Utils.getPref(context(), "device_token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutOpensPrivacyWhichShowsThePolicy() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.llAbout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
        AboutusActivity aboutScreen = start(AboutusActivity.class, about);
        aboutScreen.findViewById(R.id.llPrivacy).performClick();
        Intent privacy = shadowOf(aboutScreen).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        reply("privacy_policy", "{\"statusCode\":1,\"msg\":\"ok\",\"info\":[{\"optionValue\":\"We keep your data safe.\"}]}");
        final PrivacyActivity policy = start(PrivacyActivity.class, privacy);
        assertEquals("1", form(request("privacy_policy")).get("option_id"));
        until(() -> ((TextView) policy.findViewById(R.id.tvPolicy)).getText().toString().equals("We keep your data safe."));

        reply("privacy_policy", "{\"statusCode\":0,\"msg\":\"Policy unavailable\"}");
        start(PrivacyActivity.class, privacy);
        request("privacy_policy");
        until(() -> "Policy unavailable".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void drawerItemOpensItsScreenAndFooterShowsVersion() {
        HomeActivity home = start(HomeActivity.class);
        assertEquals("App version:1.0", ((TextView) home.drawer.getFooter().findViewById(R.id.txtVersion)).getText().toString());
        Class<?>[] screens = {MyProfileActivity.class, AnnouncementActivity.class, NotificationActivity.class,
                SettingsActivity.class, AboutusActivity.class};
        for (int position = 2; position <= 6; position++) {
            home.drawer.setSelectionAtPosition(position, true);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[position - 2].getName(), next.getComponent().getClassName());
        }
        assertTrue(!home.isFinishing());
    }
}
