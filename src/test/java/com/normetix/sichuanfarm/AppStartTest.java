/*
 * Checks app start under Robolectric. The manifest's application must build the dependency
 * component with its network stack and a guest user, and the user cache must store users without
 * the phone in plain text and fall back to a guest once cleared. It inherits AppTestCase, which
 * starts a local gateway, points ApiConfig at it, and clears app singletons after each test.
 */
package com.normetix.sichuanfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.utils.ACache;
import com.yanzhenjie.album.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestCase {

    @Test
    public void applicationFromManifestBuildsTheAppComponent() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof SichuanFarmApplication);
        assertNotNull(AppManager.getAppComponent());
        assertSame(application, AppManager.getAppComponent().getApplication());
        // Retrofit's base URL must match what ApiConfig reports, and the OkHttp client the
        // component exposes must be the same one Retrofit uses for its calls.
        assertEquals(ApiConfig.getBaseUrl(), AppManager.getAppComponent().getRetrofit().baseUrl().toString());
        assertSame(AppManager.getAppComponent().getOkHttpClient(), AppManager.getAppComponent().getRetrofit().callFactory());
        assertTrue(AppManager.getAppComponent().getUserInfo().isGuest());
        assertNotNull(AppManager.activityStack);
        assertNotNull(Album.getAlbumConfig().getAlbumLoader());
    }

    @Test
    public void userCacheRoundTripsEncryptedAndClearsToAGuest() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(UserInfoManager.getUserInfoFromCache(application).isGuest());

        UserInfoModel user = UserInfoModel.newInstance();
        user.setUserId(42);
        user.setNickName("张三");
        user.setLoginPhone("13800138000");
        UserInfoManager.cacheUserInfo(application, user);

        String stored = ACache.get(application).getAsString(UserInfoManager.KEY_USER_INFO_CACHE);
        // The raw cached string must not contain the phone number, yet reading it back below
        // restores every field.
        assertFalse(stored.contains("13800138000"));
        UserInfoModel cached = UserInfoManager.getUserInfoFromCache(application);
        // A distinct object shows that the user was read back from the cache, not handed back as
        // the instance that was stored.
        assertNotSame(user, cached);
        assertEquals(42, cached.getUserId());
        assertEquals("张三", cached.getNickName());
        assertEquals("13800138000", cached.getLoginPhone());
        assertFalse(cached.isGuest());

        UserInfoManager.clearUserInfo(application, cached);
        // After clearing, the cache reads as a guest again, the same state it was in before
        // anything was cached.
        assertTrue(UserInfoManager.getUserInfoFromCache(application).isGuest());
    }
}
