package pages;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.LandingPageButton;
import nl.lorreto.appotheek.components.SearchBar;
import nl.lorreto.appotheek.receivers.DownloadDoneReceiver;

/**
 * This page shows all of the main buttons and the search bar.
 */
public class LandingPage extends Activity
{
	/**
	 * Tag for logging in this class.
	 */
	private static final String TAG = "~LandingPage";

	/**
	 * Components in this screen.
	 */
	private SearchBar searchBar;
	/**
	 * Each button is disabled on click and re-enabled in onResume, so a fast double tap cannot
	 * open two pages.
	 */
	private LandingPageButton medicineButton;
	private LandingPageButton kzButton;
	private LandingPageButton apotheekButton;
	private LandingPageButton aboutButton;
	private View loader;
	private DownloadDoneReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing_page);

		// Find all components.
		searchBar = findViewById(R.id.searchBar);
		medicineButton = findViewById(R.id.medicineButton);
		kzButton = findViewById(R.id.kzButton);
		apotheekButton = findViewById(R.id.apotheekButton);
		aboutButton = findViewById(R.id.aboutButton);
		loader = findViewById(R.id.loader);

		// Set buttons colors.
		medicineButton.setColor(getResources().getColor(R.color.lightblue));
		kzButton.setColor(getResources().getColor(R.color.green));
		apotheekButton.setColor(getResources().getColor(R.color.purple));
		aboutButton.setColor(getResources().getColor(R.color.darkblue));
		medicineButton.setTextColor(getResources().getColor(R.color.textlightblue));
		kzButton.setTextColor(getResources().getColor(R.color.textgreen));
		apotheekButton.setTextColor(getResources().getColor(R.color.textpurple));
		aboutButton.setTextColor(getResources().getColor(R.color.textdarkblue));

		// Set buttons icons.
		medicineButton.setLeftImage(R.drawable.medication_icon);
		medicineButton.setRightImage(R.drawable.arrow_medication);
		kzButton.setLeftImage(R.drawable.symptoms_icon);
		kzButton.setRightImage(R.drawable.arrow_symptoms);
		apotheekButton.setLeftImage(R.drawable.pharmacy_icon);
		apotheekButton.setRightImage(R.drawable.arrow_pharmacy);
		aboutButton.setLeftImage(R.drawable.about_icon);
		aboutButton.setRightImage(R.drawable.arrow_about);

		// Set buttons texts.
		medicineButton.setLabel(getResources().getString(R.string.landingpageMedicineButton));
		kzButton.setLabel(getResources().getString(R.string.landingpageKzButton));
		apotheekButton.setLabel(getResources().getString(R.string.landingpageApotheekButton));
		aboutButton.setLabel(getResources().getString(R.string.landingpageAboutButton));

		// Listen to search bar results.
		searchBar.setHint("Zoeken");
		searchBar.setSearchResultListener(new SearchBar.SearchResultListener()
		{
			@Override
			public void result(String searchInput)
			{
				// Disable the searchbar.
				searchBar.disable();

				// Go to the overview page.
				Intent i = new Intent(getBaseContext(), OverviewPage.class);
				// OverviewPage reads "type". 0 is a search and also needs "result", 1 is medicine
				// and 2 is KZ. The values must stay in step with that page.
				i.putExtra("type", 0);
				i.putExtra("result", searchInput);
				startActivity(i);
			}

			@Override
			public void clear() {}
		});

		// Listen to button clicks.
		medicineButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hide keyboard and disable button.
				searchBar.hideKeyboard();
				// Stays disabled until onResume, which runs when the user comes back to this page.
				medicineButton.disable();

				// Go to the overview screen with medicine.
				Intent i = new Intent(getBaseContext(), OverviewPage.class);
				i.putExtra("type", 1);
				startActivity(i);
			}
		});
		kzButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hide keyboard and disable button.
				searchBar.hideKeyboard();
				kzButton.disable();

				// Go to the overview screen with KZ.
				Intent i = new Intent(getBaseContext(), OverviewPage.class);
				i.putExtra("type", 2);
				startActivity(i);
			}
		});
		apotheekButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hide keyboard and disable button.
				searchBar.hideKeyboard();
				apotheekButton.disable();

				// Go to the map screen.
				Intent i = new Intent(getBaseContext(), MapPage.class);
				startActivity(i);
			}
		});
		aboutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hide keyboard and disable button.
				searchBar.hideKeyboard();
				aboutButton.disable();

				// Go to the about screen.
				Intent i = new Intent(getBaseContext(), AboutPage.class);
				startActivity(i);
			}
		});

		// Register download done receiver.
		IntentFilter filter = new IntentFilter("nl.lorreto.appotheek.Broadcast");
		receiver = new DownloadDoneReceiver();
		receiver.listener = new DownloadDoneReceiver.Listener()
		{
			@Override
			public void downloadDone()
			{
					Log.d(TAG, "downloadDone: ");
					hideLoader();
			}
		};
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Cleanup the search bar and reenable the permanent buttons.
		DataService.i().clearCurrentPharmacy();
		searchBar.reset();
		medicineButton.enable();
		kzButton.enable();
		apotheekButton.enable();
		aboutButton.enable();

		// If we arrive here from while starting the app then do an update.
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("doUpdate"))
		{
			// Remove checker.
			getIntent().removeExtra("doUpdate");

			// Start update.
			DataService.i().startUpdate(this);
			showLoader();
		}
		else if (DataService.i().downloading)
		{
			showLoader();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The receiver registered in onCreate goes with this page.
		unregisterReceiver(receiver);
	}

	/**
	 * Show the loader.
	 */
	private void showLoader()
	{
		loader.setVisibility(View.VISIBLE);
	}

	private void hideLoader()
	{
		// Hide the loader.
		loader.setVisibility(View.GONE);
	}

	/**
	 * super is not called, so back does nothing here. MainPage is not finished when it starts this
	 * page, so back would otherwise return to the splash screen.
	 */
	@Override
	public void onBackPressed()
	{
		// Prevent going back with the back button.
	}
}
