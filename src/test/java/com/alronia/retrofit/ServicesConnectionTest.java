package com.alronia.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.alronia.AppTest;
import com.alronia.model.CommonModel;
import com.alronia.utility.ParamEnum;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesConnectionTest extends AppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void signsUpThenLogsInWithTheNewAccount() {
        Map<String, RequestBody> form = new HashMap<>();
        String[][] fields = {{"name", "Nora"}, {"last_name", "Diaz"}, {"email", "nora@example.com"},
                {"mobile", "5550199"}, {"password", "secret12"}, {"confirm_password", "secret12"},
                {"signup_type", ParamEnum.NORMAL.theValue()}, {"gender", ParamEnum.FEMALE.theValue()},
                {"dob", "01/02/1990"}, {"device_type", ParamEnum.ANDROID.theValue()}};
        for (String[] field : fields) {
            form.put(field[0], RequestBody.create(MediaType.parse("text/plain"), field[1]));
        }
        CommonModel signUp = send(ServicesConnection.getInstance().createService().addUser(form));
        assertEquals(ParamEnum.SUCCESS.theValue(), signUp.getStatus());

        CommonModel login = send(ServicesConnection.getInstance().createService()
                .login("nora@example.com", "secret12", "", ParamEnum.ANDROID.theValue(), "", "0", "0"));
        assertEquals(ParamEnum.SUCCESS.theValue(), login.getStatus());
        assertFalse(login.getLogin().getToken().isEmpty());
        // Each login starts a new session.
        assertNotEquals(signUp.getAdduser().getToken(), login.getLogin().getToken());

        CommonModel wrong = send(ServicesConnection.getInstance().createService()
                .login("nora@example.com", "wrong", "", ParamEnum.ANDROID.theValue(), "", "0", "0"));
        assertNotEquals(ParamEnum.SUCCESS.theValue(), wrong.getStatus());
    }

    /** Sends the call as the screens do and waits for the reply on the main thread. */
    private CommonModel send(Call<CommonModel> call) {
        final CommonModel[] reply = new CommonModel[1];
        ServicesConnection.getInstance().enqueueWithoutRetry(call, activity, true, new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                reply[0] = response.body();
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        host.settle();
        return reply[0];
    }
}
