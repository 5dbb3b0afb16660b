/*
 * Checks the screens that send or fetch data through the server from StandIns. Each test builds an
 * activity, fills its bound fields and clicks, then checks field errors or toasts, whether the
 * screen finishes, and what the server's received(endpoint) log gained. Counts are taken from the
 * log's size before the click, so requests left by other tests do not matter. Network state is set
 * on the ConnectivityManager shadow, and StandIns.unreachable() and StandIns.server() switch the
 * request path between failing and answering.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.databinding.ContactUsBinding;
import com.welbevia.wastickers3.databinding.EditPackBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** The screens that talk to the web API: contact-us and app feedback forms, and the FAQ list. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {


    /**
     * A null active network is read by the screens as offline; online installs a connected Wi-Fi
     * NetworkInfo.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Only the latest toast is kept, so each check sees just the last message shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void contactFormChecksNameEmailFormatAndMessageInThatOrder() throws Exception {
        StandInServer server = StandIns.server();
        // The log is shared, so only requests added after this count are attributed to this test.
        int before = server.received("contact-us").size();
        ContactUsBinding b = Robolectric.buildActivity(ContactUsActivity.class).setup().get().binding;
        // Each click stops at the first field that fails, in this order: empty name, empty email,
        // malformed email such as "ann@", then empty message.
        b.btnSend.performClick();
        assertEquals("Please enter your name!", b.tilName.getError());
        b.etName.setText("Ann");
        b.btnSend.performClick();
        assertEquals("Please enter email address!", b.tilEmail.getError());
        b.etEmail.setText("ann@");
        b.btnSend.performClick();
        assertEquals("Please enter valid email address!", b.tilEmail.getError());
        b.etEmail.setText("ann@mail.example");
        b.btnSend.performClick();
        assertEquals("Please enter message!", b.tilMessage.getError());
        // Once the email passes, its error is switched off and focus moves to the missing message.
        assertTrue(b.etMessage.hasFocus());
        assertFalse(b.tilEmail.isErrorEnabled());
        // Failed validation never reaches the server.
        assertEquals(before, server.received("contact-us").size());
    }

    @Test
    public void contactFormIsSentWithItsFieldsThenClosesOrStaysOffline() throws Exception {
        StandInServer server = StandIns.server();
        int before = server.received("contact-us").size();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ContactUsBinding b = contact.binding;
        b.etName.setText("Ann");
        b.etEmail.setText("ann@mail.example");
        b.etContact.setText("+100200");
        b.etMessage.setText("Hello");
        b.btnSend.performClick();
        // On success the form is cleared and the screen finishes.
        StandIns.idleUntil(contact::isFinishing);
        assertEquals("Message sent. Our staff will respond you soon!", toast());
        assertEquals("", b.etName.getText().toString());
        // The request may arrive after the screen finishes, so the log is awaited separately.
        StandIns.idleUntil(() -> server.received("contact-us").size() > before);
        Map<String, String> form = server.received("contact-us").get(before);
        // The fields go out as name, email, whatsapp_no, message and app_name, where app_name is
        // the app_name string resource.
        assertEquals("Ann|ann@mail.example|+100200|Hello|" + contact.getString(R.string.app_name), form.get("name") + "|"
                + form.get("email") + "|" + form.get("whatsapp_no") + "|" + form.get("message") + "|" + form.get("app_name"));

        setOnline(false);
        contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        b = contact.binding;
        b.etName.setText("Ann");
        b.etEmail.setText("ann@mail.example");
        b.etMessage.setText("Hello");
        b.btnSend.performClick();
        // Offline, the send is refused with a toast, and the screen stays open with the text kept
        // for another try.
        assertEquals("No internet connection!", toast());
        assertFalse(contact.isFinishing());
        assertEquals("Hello", b.etMessage.getText().toString());

        // online, but the request fails on its way: the form stays to be sent again
        setOnline(true);
        StandIns.unreachable();
        try {
            b.btnSend.performClick();
            // An unreachable request ends in the generic error toast rather than finishing the
            // screen.
            StandIns.idleUntil(() -> "Something went wrong!".equals(toast()));
        } finally {
            // Restores the answering server even if the wait throws, so later tests are not left
            // with a failing path.
            StandIns.server();
        }
        assertFalse(contact.isFinishing());
        assertEquals("Hello", b.etMessage.getText().toString());
    }

    @Test
    public void feedbackIsSentAndTheScreenClosesOnSuccess() throws Exception {
        StandInServer server = StandIns.server();
        int before = server.received("feedback").size();
        AppFeedbackActivity feedback = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
        EditPackBinding b = feedback.binding;
        // Just opening the feedback screen stores "Rate" as "true" in the "MP" preferences.
        assertEquals("true", feedback.getSharedPreferences("MP", 0).getString("Rate", null));
        b.etName.setText("Ann");
        b.etEmail.setText("ann@mail.example");
        b.etMessage.setText("Nice");
        b.button.performClick();
        // container is the progress view: shown while the request runs and hidden once the screen
        // finishes.
        assertEquals(View.VISIBLE, b.container.getVisibility());
        StandIns.idleUntil(feedback::isFinishing);
        assertEquals("Your feedback sent to our team", toast());
        assertEquals(View.GONE, b.container.getVisibility());
        Map<String, String> form = server.received("feedback").get(before);
        // Unlike the contact form, app_name here is a fixed literal rather than the string
        // resource.
        assertEquals("Ann|ann@mail.example|Nice|stickers_for_whatsapp_chat",
                form.get("name") + "|" + form.get("email") + "|" + form.get("message") + "|" + form.get("app_name"));
    }

    @Test
    public void feedbackValidationServerErrorAndOffline() throws Exception {
        StandInServer server = StandIns.server();
        int before = server.received("feedback").size();
        AppFeedbackActivity feedback = Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
        EditPackBinding b = feedback.binding;
        // The feedback screen checks in a different order than the contact form: empty name, empty
        // email, empty message, and email format last, all reported by toast.
        b.button.performClick();
        assertEquals("Please enter your name!", toast());
        // A single space passes the name check, as the email message that follows shows.
        b.etName.setText(" ");
        b.button.performClick();
        assertEquals("Please enter your email!", toast());
        b.etEmail.setText("ann");
        b.button.performClick();
        assertEquals("Please type some feedback message!", toast());
        b.etMessage.setText("Nice");
        b.button.performClick();
        assertEquals("Please enter valid email!", toast());
        assertEquals(before, server.received("feedback").size());

        // a blank name passes the app's check and the server answers an error result: the form stays, the progress goes
        b.etEmail.setText("ann@mail.example");
        b.button.performClick();
        StandIns.idleUntil(() -> "Something went wrong!".equals(toast()));
        assertEquals(View.GONE, b.container.getVisibility());
        assertFalse(feedback.isFinishing());
        assertEquals("Nice", b.etMessage.getText().toString());

        // Offline, the screen shows a toast, hides the progress view and clears the message,
        // unlike the contact form, which keeps its text.
        setOnline(false);
        b.button.performClick();
        assertEquals("Please check your internet!", toast());
        assertEquals(View.GONE, b.container.getVisibility());
        assertEquals("", b.etMessage.getText().toString());
        // Exactly one request arrived during the test: the one that got the server's error result.
        assertEquals(before + 1, server.received("feedback").size());
    }

    @Test
    public void faqListsTheServersQuestionsOrOffersRetryWhenOffline() throws Exception {
        StandInServer server = StandIns.server();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // The server returns three questions; the wait ends when the adapter holds all of them.
        StandIns.idleUntil(() -> faq.adapter.getItemCount() == 3);
        assertEquals(View.GONE, faq.binding.progressBar.getVisibility());
        assertEquals(View.GONE, faq.binding.loadingInclude.errorLayout.getVisibility());
        List<Map<String, String>> asked = server.received("get-faqs");
        // The FAQ request sends the api_token resource under the app_name key.
        assertEquals(faq.getString(R.string.api_token), asked.get(asked.size() - 1).get("app_name"));
        RecyclerView list = faq.binding.stickerList;
        // A RecyclerView creates view holders only after measure and layout; without these two
        // calls, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("How do I add a pack?", ((TextView) row.findViewById(R.id.question_text)).getText().toString());
        assertEquals("Open a pack and tap Add to WhatsApp.", ((TextView) row.findViewById(R.id.answer_text)).getText().toString());

        setOnline(false);
        FAQActivity offline = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // Offline, the load is not attempted: the error layout shows and the spinner stays hidden.
        assertEquals(View.VISIBLE, offline.binding.loadingInclude.errorLayout.getVisibility());
        assertEquals(View.GONE, offline.binding.progressBar.getVisibility());
        setOnline(true);
        offline.binding.loadingInclude.retryButton.performClick();
        // Retry swaps the error layout for the spinner at once, before any answer arrives; the
        // spinner hides again when the list fills.
        assertEquals(View.GONE, offline.binding.loadingInclude.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, offline.binding.progressBar.getVisibility());
        StandIns.idleUntil(() -> offline.adapter.getItemCount() == 3);
        assertEquals(View.GONE, offline.binding.progressBar.getVisibility());
    }
}
