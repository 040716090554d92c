package com.zenteno.ui2;

import static org.junit.Assert.assertNotNull;

import com.zenteno.TestSupport;
import com.zenteno.data.DbConnection;
import com.zenteno.util.AppConfig;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZentenoActivityTest {

	@Before
	public void forgetSavedLogin() {
		new File(AppConfig.rootDir).mkdirs();
		DbConnection.getDatabase().execSQL("drop table if exists youyun_base");
	}

	@Test
	public void launcherReachesLoginView() throws Exception {
		ZentenoActivity activity = Robolectric.buildActivity(ZentenoActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.edit1) != null);
		assertNotNull(activity.findViewById(R.id.zhuce));
	}
}
