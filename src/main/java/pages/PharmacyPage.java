/*
 * Shows the details of the pharmacy stored as current in DataService: name, address, phone, fax,
 * owner, website and seven opening-time lines. onCreate only wires the header and the call,
 * website and map buttons. onResume fills the views each time the page is shown, so they reflect
 * whichever pharmacy was set last. The click handlers read the current pharmacy again when clicked
 * rather than keeping a reference. If no pharmacy is set, onResume starts the landing page
 * instead.
 */
package pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.model.Pharmacy;

public class PharmacyPage extends Activity {
    private Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_page);

        // init the header
        header = findViewById(R.id.header);

        //set the header
        header.showAsPharmacy();
        header.setListener(new Header.Listener() {
            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void homeClick() {
                Intent homeIntent = new Intent(getBaseContext(), LandingPage.class);
                startActivity(homeIntent);
            }
        });

        // call button
        findViewById(R.id.phoneHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 on, CALL_PHONE is checked at run time. If it is not granted, the
                // click does nothing, since this handler makes no permission request.
                if(Build.VERSION.SDK_INT >= 23) {
                    // permission check on and above API 23
                    if(checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        // ACTION_CALL places the call directly. The number is the telefoon field
                        // behind the tel: scheme, for example "tel:0101234567".
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DataService.i().getCurrentPharmacy().telefoon));
                        startActivity(intent);
                    }

                } else {
                    // below API 23 the permission is granted at install time
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DataService.i().getCurrentPharmacy().telefoon));
                    startActivity(intent);
                }
            }
        });

        // open the website button
        findViewById(R.id.website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The website string is parsed as a URI exactly as stored, and ACTION_VIEW lets
                // the system choose an app that can open it.
                browserIntent.setData(Uri.parse(DataService.i().getCurrentPharmacy().website));
                startActivity(browserIntent);
            }
        });

        // show on map button
        findViewById(R.id.showOnMapButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are added, so this intent says nothing about which pharmacy to show.
                Intent mapPageIntent = new Intent(getBaseContext(), MapPage.class);
                startActivity(mapPageIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // get the current pharmacy
        Pharmacy pharmacy = DataService.i().getCurrentPharmacy();
        // Without a current pharmacy the landing page is started, but this activity is not
        // finished and stays on the back stack.
        if(pharmacy == null) {
            Intent landingPageIntent = new Intent(getBaseContext(), LandingPage.class);
            startActivity(landingPageIntent); // no current pharmacy to show
        } else {
            // set the title
            header.setTitle(pharmacy.name);

            // phone number, and hides the button if no phone is found
            LinearLayout buttonHolder = findViewById(R.id.phoneHolder);
            // phoneHolder is also the call button's click target set in onCreate, so hiding it for
            // a null telefoon removes the call action as well.
            if(pharmacy.telefoon != null) {
                buttonHolder.setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.phone)).setText(pharmacy.telefoon);
            } else {
                buttonHolder.setVisibility(View.GONE);
            }

            //general info
            ((TextView)findViewById(R.id.name)).setText(pharmacy.name);
            ((TextView)findViewById(R.id.street)).setText(pharmacy.straat);
            ((TextView)findViewById(R.id.city)).setText(pharmacy.postcode + " " + pharmacy.stad);

            // fax
            if(pharmacy.fax != null && pharmacy.fax.length() > 3) {
                // The fax row appears only for a non-null value longer than three characters:
                // "123" stays hidden, while "0123" is shown.
                findViewById(R.id.faxHolder).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.fax)).setText(pharmacy.fax);
            } else {
                findViewById(R.id.faxHolder).setVisibility(View.GONE);
            }

            //owner
            ((TextView)findViewById(R.id.ownerName)).setText(pharmacy.eigenaar);

            //website
            if(pharmacy.website.length() > 8) {
                // The website view is shown only when the text is longer than eight characters, so
                // a length of 8 hides it and 9 shows it. Because this view is also the click
                // target, hiding it removes the link too.
                findViewById(R.id.website).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.website)).setText(pharmacy.website);
            } else {
                // When hidden, the website view cannot be clicked, so the browser intent set up in
                // onCreate never fires for this pharmacy.
                findViewById(R.id.website).setVisibility(View.GONE);
            }

            // set opening times info
            ((TextView)findViewById(R.id.monday)).setText(pharmacy.openingstijden.get(0));
            ((TextView)findViewById(R.id.tuesday)).setText(pharmacy.openingstijden.get(1));
            ((TextView)findViewById(R.id.wensday)).setText(pharmacy.openingstijden.get(2));
            ((TextView)findViewById(R.id.thursday)).setText(pharmacy.openingstijden.get(3));
            ((TextView)findViewById(R.id.friday)).setText(pharmacy.openingstijden.get(4));
            ((TextView)findViewById(R.id.saturday)).setText(pharmacy.openingstijden.get(5));
            ((TextView)findViewById(R.id.sunday)).setText(pharmacy.openingstijden.get(6));
        }
    }
}
