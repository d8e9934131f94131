/*
 * Checks what the app's start does with a user already stored on the device. DeviceApp writes a
 * user row with a token into the USER_DATA_BEAN database before the normal Device.App start runs.
 * The test then expects that token in EasyHttp's common headers, both base URLs set to
 * Device.backend's, and Fresco initialized. The assertions depend on that order: the row must
 * exist before super.onCreate reads it.
 */
package com.torteren.nightchat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBean;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Application's start: the stored user's token goes into the common headers, the base URL comes from the environment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseAppLicationTest.DeviceApp.class)
public class BaseAppLicationTest {
    /** The device before the app starts: the app manager's provider knows the backend, a user is stored. */
    public static class DeviceApp extends Device.App {
        @Override
        public void onCreate() {
            // Only the token and states are set. States is set to 1; the row is not otherwise
            // filled.
            UserDataBean user = new UserDataBean();
            user.setToken("stored-token");
            user.setStates(1);
            DaoMaster.newDevSession(this, "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(user);
            // Called last, so the app's own start already finds the row inserted above.
            super.onCreate();
        }
    }

    @AfterClass
    public static void stop() {
        // Releases what Device set up, once after every test of the class has run.
        Device.stop();
    }

    @Test
    public void startTakesTheStoredTokenAndTheEnvironmentsBaseUrl() {
        assertEquals("stored-token", EasyHttp.getInstance().getCommonHeaders().get("token"));
        // Both API classes hold a base URL, and each must equal the backend's.
        assertEquals(Device.backend.baseUrl(), BaseNetWorkAllApi.getBaseURL());
        assertEquals(Device.backend.baseUrl(), EasyHttp.getBaseUrl());
        assertTrue(Fresco.hasBeenInitialized());
    }
}
