/*
 * Base activity layer that binds ButterKnife views whenever a layout is set, wraps the base
 * context with ViewPump, and offers short toast helpers and a check for a running service.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import butterknife.ButterKnife;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ButterKnifeActivity extends BaseLanguageActivity {
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding runs after the layout is inflated, so the annotated views exist when they are
		// looked up.
		ButterKnife.bind(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
	}
	
	protected static void showWarning(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	protected static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// Compares full class names against every running service the system reports, with no
		// limit on the count.
		for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
