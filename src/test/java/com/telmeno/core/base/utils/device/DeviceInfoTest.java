/*
 * Robolectric tests for the device and app readers. They install a package with a set version and
 * read it back through Machine and AppUtils. They then check what Machine, NetUtil, ChannelReader
 * and Md5Utils return when the emulated device gives them nothing to find. The last test stores an
 * Android id in secure settings and reads it through two readers. Each test builds its own
 * application, either through TestSdk.start or the plain Robolectric one.
 */
package com.telmeno.core.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.telmeno.core.ChannelReader;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.utils.net.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NetworkTypeLabels;
import unnamed.TextResources;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void readsTheDeviceAndTheApp() throws Exception {
        Application app = TestSdk.start();
        // The package's own PackageInfo is fetched, edited and reinstalled through the shadow
        // package manager, so later version reads see "2.5.0" and 25 instead of the build's
        // values.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.5.0";
        info.versionCode = 25;
        shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals("2.5.0", Machine.buildVersion(app));
        assertEquals(25, Machine.buildVersionCode(app));
        assertEquals("2.5.0", AppUtils.getAppVersionName(app, app.getPackageName()));
        // The core count is compared with the JVM's own count, so the assertion holds on any test
        // machine.
        assertEquals(Runtime.getRuntime().availableProcessors(), Machine.getNumberOfCPUCores());
        assertTrue(AppUtils.isAppInstall(app, app.getPackageName()));
        // Android 10 and later give no IMEI: "" is kept, not overwritten
        assertEquals("", Machine.getIMEI(app));
        // The second call must give the same empty result as the first; a reader that filled the
        // value on a later call would fail here.
        assertEquals("", Machine.getIMEI(app));
        // the system service names are hidden, so lookups by name find nothing
        assertEquals("", Machine.buildNetworkState(app));
        assertFalse(Machine.isNetworkOK(app));
        // the channel is neither in the meta-data nor in the package's entries
        assertEquals("", ChannelReader.getChannel(app));
        // the MD5 algorithm name is hidden: the input comes back
        assertEquals("abc", Md5Utils.MD5Encode("abc"));
    }

    @Test
    public void networkStateComesFromTheConnectivityService() {
        Application app = TestSdk.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity service reports no connection, so
        // isNetworkConnected must return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetUtil.isNetworkConnected(app));
        // The label for the disconnected case is compared with a fixed literal taken as it stands.
        assertEquals(NetworkTypeLabels.getNetworkTypeLabel(app), "e2Z7eQ==");
    }

    @Test
    public void androidIdIsTheDevicesOwn() {
        // This test needs only the plain Robolectric application, because it reads secure settings
        // and nothing from the SDK.
        Application app = RuntimeEnvironment.getApplication();
        // the setting's name is hidden: the device keeps its id under that name
        Settings.Secure.putString(app.getContentResolver(), TextResources.getText(""), "a1b2c3");
        assertEquals("a1b2c3", Machine.getAndroidId(app));
        // AndroidIdUtils must agree with Machine when given the package name.
        assertEquals("a1b2c3", AndroidIdUtils.getAndroidId(app, app.getPackageName()));
        // an odd last character keeps the flag
        assertTrue(Machine.userA(true));
    }
}
