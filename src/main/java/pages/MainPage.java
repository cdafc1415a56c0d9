/*
 * Splash page that loads the app's data after its window first gains focus, then opens
 * LandingPage. onCreate only styles the progress bar. The focus handler runs once: it shows a
 * first-time text when nothing is stored, waits a second and calls DataService.init, whose success
 * callback starts LandingPage.
 */
package pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;

public class MainPage extends Activity
{
	/**
	 * Tag for logging in this class.
	 */
	private static final String TAG = "MainPage";
	private ProgressBar bar;
	/**
	 * Never reset, so later focus gains, such as after a dialog closes, do not start a second
	 * load.
	 */
	private boolean onWindowFocusChangedExecuted;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page);

		// Set progress bar color.
		bar = findViewById(R.id.progressbar);
		ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.darkblue));
		ColorDrawable secondary = new ColorDrawable(getResources().getColor(R.color.darkblue));
		// Width is scaled by the drawable's level, which ProgressBar sets from the progress; with
		// a max of 100, progress 50 gives level 5000 and fills the left half. The -1 leaves height
		// unscaled.
		ScaleDrawable progress = new ScaleDrawable(new ColorDrawable(getResources().getColor(R.color.lightblue)), Gravity.LEFT, 1, -1);
		LayerDrawable ld = new LayerDrawable(new Drawable[] { background, secondary, progress });
		// The ids tell ProgressBar which layer is which; secondary shares the background color, so
		// secondary progress never shows.
		ld.setId(0, android.R.id.background);
		ld.setId(1, android.R.id.secondaryProgress);
		ld.setId(2, android.R.id.progress);
		bar.setProgressDrawable(ld);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// Prevent executing this twice.
		if (!onWindowFocusChangedExecuted && hasFocus)
		{
			onWindowFocusChangedExecuted = true;

			// Run once the splash logo is laid out.
			final View view = findViewById(R.id.spashlogo);
			view.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Check if theres data in local storage.
					if (!DataService.i().hasStoredData(MainPage.this))
					{
						findViewById(R.id.firstTimeText).setVisibility(View.VISIBLE);
					}

					// Wait a small delay before initialising the data.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							DataService.i().init(MainPage.this, new DataService.Listener()
							{
								@Override
								public void done()
								{
									bar.setProgress(100);

									// Tell the landing page to start the update.
									Intent i = new Intent(getBaseContext(), LandingPage.class);
									// LandingPage.onResume reads this flag, starts the update and
									// removes it so the update runs once.
									i.putExtra("doUpdate", true);
									startActivity(i);
								}

								@Override
								public void failedCreatingDatabase()
								{
									Log.e(TAG, "failedCreatingDatabase: ");
									// No navigation follows, so the app stays on this page.
									Toast.makeText(MainPage.this, R.string.database_failed, Toast.LENGTH_LONG).show();
								}
							});
						}
					}, 1000);
				}
			});
		}
	}

	@Override
	public void onBackPressed()
	{
		// Prevent going back with the back button.
	}
}
