package com.alronia.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveChatAdapterTest {

    @Test
    public void bindsEachMessageInTheBubbleOfItsSender() {
        CommonModel reply = new Gson().fromJson("{\"status\":\"SUCCESS\",\"chatList\":["
                + "{\"sender_type\":\"sender\",\"message\":\"Hello\",\"time\":\"10:00\"},"
                + "{\"sender_type\":\"admin\",\"message\":\"How can we help?\",\"time\":\"10:01\"}]}",
                CommonModel.class);
        ArrayList<CommonResponse> chat = reply.getChatList();
        // LiveChatActivity marks the user's own messages 0 and the others 1.
        chat.get(0).setPosition(0);
        chat.get(1).setPosition(1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LiveChatAdapter(activity, chat));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        View own = list.getChildAt(0);
        View theirs = list.getChildAt(1);
        assertEquals("Hello", ((TextView) own.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("10:00", ((TextView) own.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("How can we help?", ((TextView) theirs.findViewById(R.id.tvMsg)).getText().toString());
        // The user's own bubble is the right-hand layout, the other the left-hand one.
        assertEquals(Gravity.END, ((LinearLayout) own).getGravity() & Gravity.END);
        assertEquals(Gravity.START, ((LinearLayout) theirs).getGravity() & Gravity.START);
    }
}
