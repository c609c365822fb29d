/*
 * Covers the plan step that login sends an account without a plan to. The account is created
 * directly through the service's addUser call, logged in on the login screen, and the resulting
 * CardPaymentActivity is driven. The tests check three outcomes. A plan bought with a valid card
 * is saved on the profile and in the card list. Each failed card check stops with its own message
 * and saves nothing. A group account picks a plan with the card form disabled.
 */
package com.alronia.activity;

import static com.alronia.activity.LoginActivityTest.pref;
import static com.alronia.activity.LoginActivityTest.profile;
import static com.alronia.activity.LoginActivityTest.snackbar;
import static com.alronia.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;

import org.junit.Test;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CardPaymentActivitySignUpTest extends AppTest {

    /**
     * Registers an account as a sign-up left before the plan step leaves it (no plan yet), logs it
     * in through the login screen, and answers the plan step it is sent to.
     */
    private CardPaymentActivity logInWithoutAPlan(String groupId) throws IOException {
        // Each field goes as a plain-text request part, the shape addUser takes. An empty group_id
        // makes an ordinary account, while a code joins that group.
        Map<String, RequestBody> fields = new HashMap<>();
        for (String[] field : new String[][]{{"name", "Nora"}, {"email", "nora@example.com"}, {"password", "nora1234"}, {"group_id", groupId}}) {
            fields.put(field[0], RequestBody.create(MediaType.parse("text/plain"), field[1]));
        }
        // execute runs the call synchronously, so the account exists before the login below.
        ServicesConnection.getInstance().createService().addUser(fields).execute();
        host.launch(LoginActivity.class, null);
        host.type("edtEmailLogin", "nora@example.com");
        host.type("edtPasswordLogin", "nora1234");
        host.tap("btnLogin");
        // With no plan on the profile, login lands on the plan step instead of MainActivity.
        return (CardPaymentActivity) host.top();
    }

    private CommonModel cards() throws IOException {
        // Reads the card list straight from the service with the saved token, without going
        // through any screen.
        return ServicesConnection.getInstance().createService().getCardList(pref("token")).execute().body();
    }

    private void enterCard(String number, String cvv) {
        host.type("edtCardHolderName", "Nora Example");
        host.type("edtCardNumber", number);
        // Expiry is left alone here because it is set through the date dialog.
        host.type("edtCVV", cvv);
    }

    @Test
    public void aPlanIsChosenAndACardSavedBeforeTheEmergencyQuestion() throws IOException {
        CardPaymentActivity plan = logInWithoutAPlan("");
        assertEquals(plan.getString(R.string.select_plan), text(host.view("tvTitle")));
        assertEquals("Family", text(host.view("rbPlan", 1)));
        // The second plan row, labelled above, ends up saved as plan id "2".
        host.tap("llPlan", 1);
        enterCard("4111 1111 1111 1111", "123");
        host.tap("edtExpiry");
        host.tap("button1");
        host.tap("tvProceedPayment");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(host.top().getString(R.string.emergency), text(host.view("tvTitleDialog")));
        assertEquals("2", pref("subcription_plan_id"));
        assertEquals("2", profile(pref("token")).getUserProfile().getSubcription_plan_id());
        CommonResponse card = cards().getDataDoctorList().get(0);
        assertEquals("VISA", card.getCard_type());
        assertEquals("XXXX XXXX XXXX 1111", card.getCard_number_display());
        // The stored expiry is the current month and year as MMyy, because button1 accepts the
        // date the dialog opens with.
        assertEquals(new SimpleDateFormat("MMyy").format(new Date()), card.getCard_expiry());
    }

    @Test
    public void cardsFailingTheChecksAreRefused() throws IOException {
        CardPaymentActivity plan = logInWithoutAPlan("");
        host.tap("llPlan", 0);
        enterCard("4111 1111 1111 1112", "123");
        host.tap("tvProceedPayment");
        // No expiry is set yet, but the number is rejected first, so the number is checked before
        // the expiry.
        assertEquals(plan.getString(R.string.please_enter_valid_card_number), snackbar(host));

        enterCard("9111 1111 1111 1111", "123");
        host.tap("tvProceedPayment");
        assertEquals(plan.getString(R.string.please_enter_valid_card_number), snackbar(host));

        enterCard("4111 1111 1111 1111", "123");
        host.tap("tvProceedPayment");
        // Once the number passes, a missing expiry is the next thing refused.
        assertEquals(plan.getString(R.string.select_card_cvv_expiry), snackbar(host));

        host.tap("edtExpiry");
        host.tap("button1");
        enterCard("4111 1111 1111 1111", "1234");
        host.tap("tvProceedPayment");
        // This card needs a 3-digit CVV, so "1234" is refused.
        assertEquals(plan.getString(R.string.please_enter_valid_cvv_of_3_digits), snackbar(host));

        // A digit taken off a valid number, and a MasterCard prefix at a wrong length that passes Luhn.
        enterCard("4111 1111 1111 111", "123");
        host.tap("tvProceedPayment");
        assertEquals(plan.getString(R.string.please_enter_valid_card_number), snackbar(host));
        enterCard("5555 5555 5555 442", "123");
        host.tap("tvProceedPayment");
        assertEquals(plan.getString(R.string.please_enter_valid_card_number), snackbar(host));

        enterCard("3782 8224 6310 005", "123");
        host.tap("tvProceedPayment");
        // A 15-digit number of this kind asks for a 4-digit CVV, so "123" is refused.
        assertEquals(plan.getString(R.string.please_enter_valid_cvv_of_4_digits), snackbar(host));

        assertTrue(host.top() instanceof CardPaymentActivity);
        // After all the refusals the profile still has no plan and no card is saved.
        assertEquals("", profile(pref("token")).getUserProfile().getSubcription_plan_id());
        assertEquals("No card added yet.", cards().getMessage());
    }

    @Test
    public void aGroupUserChoosesAPlanWithoutACard() throws IOException {
        CardPaymentActivity plan = logInWithoutAPlan("ACME100");
        // A group code shows the group's name and a note in place of the card label, and the card
        // number field is disabled.
        assertEquals("Acme Corp", text(host.view("tvCompanyName")));
        assertEquals(plan.getString(R.string.card_details_note), text(host.view("tvCardLabel")));
        assertFalse(host.view("edtCardNumber").isEnabled());
        // The third plan row, saved as plan id "3", goes through without any card.
        host.tap("llPlan", 2);
        host.tap("tvProceedPayment");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(host.top().getString(R.string.emergency), text(host.view("tvTitleDialog")));
        assertEquals("3", profile(pref("token")).getUserProfile().getSubcription_plan_id());
        // A group sign-up stores no card.
        assertEquals("No card added yet.", cards().getMessage());
    }
}
