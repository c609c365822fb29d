/*
 * Manages saved cards from the drawer's payment entry. It adds two cards through
 * CardPaymentActivity, moves the default mark by tapping a row, cancels and then confirms a
 * delete. It then reopens the list to check the server kept the result.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronia.AppTest;
import com.alronia.R;

import org.junit.Test;

public class CardListActivityTest extends AppTest {

    /** Adds a card through the add button of the list, as a user fills CardPaymentActivity. */
    private void addCard(String number, String cvv) {
        // Every field is filled in. Tapping the expiry field opens a date dialog, and its button1
        // accepts the date already set there.
        host.tap("btnAddCard");
        host.type("edtCardHolderName", "Pat Example");
        host.type("edtCardNumber", number);
        host.tap("edtExpiry");
        host.tap("button1");
        host.type("edtCVV", cvv);
        host.tap("tvProceedPayment");
    }

    private View row(int position) {
        return ((RecyclerView) host.view("rvCardList")).getChildAt(position);
    }

    private String number(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_card_number)).getText().toString();
    }

    private boolean isDefault(int position) {
        return row(position).findViewById(R.id.img_default_card).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cardsAreAddedMadeDefaultAndDeletedAfterTheConfirmation() {
        logIn();
        host.menu();
        host.drawer("payment");
        // A card failing the checks is not sent.
        addCard("4111111111111112", "123");
        assertEquals(host.top().getString(R.string.please_enter_valid_card_number), ((TextView) host.view("snackbar_text")).getText().toString());
        // A refused card leaves the form open, so back returns to the list before the next add.
        host.back();
        addCard("4111111111111111", "123");
        addCard("5555555555554444", "321");
        assertTrue(host.top() instanceof CardListActivity);
        assertEquals(2, ((RecyclerView) host.view("rvCardList")).getChildCount());
        assertEquals("XXXX XXXX XXXX 1111", number(0));
        // The first card added becomes the default; the second does not.
        assertTrue(isDefault(0));
        assertTrue(!isDefault(1));

        // The index picks the rel_card view in the second row; tapping it moves the default mark
        // there.
        host.tap("rel_card", 1);
        assertTrue(!isDefault(0));
        assertTrue(isDefault(1));

        host.tap("rel_delete", 0);
        // button2 dismisses the confirmation without deleting; button1 at the next tap confirms.
        host.tap("button2");
        assertEquals(2, ((RecyclerView) host.view("rvCardList")).getChildCount());
        host.tap("rel_delete", 0);
        host.tap("button1");
        assertEquals(1, ((RecyclerView) host.view("rvCardList")).getChildCount());
        assertEquals("XXXX XXXX XXXX 4444", number(0));
        // The server holds the same: opened again, the list shows the one card left, as default.
        host.back();
        host.menu();
        host.drawer("payment");
        assertEquals(1, ((RecyclerView) host.view("rvCardList")).getChildCount());
        // After the default card is deleted, the one card left is shown as the default.
        assertTrue(isDefault(0));
    }
}
