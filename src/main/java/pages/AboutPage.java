/*
 * Runs the about screen: onCreate sets up the header in its about mode with home hidden and wires
 * three taps, while onResume writes the build date text from DataService into the build field.
 * Back starts LandingPage, the pharmacy section hands a fixed web address to whatever app views
 * URLs, and the disclaimer section starts DisclaimerPage.
 */
package pages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import nl.lorreto.appotheek.DataService;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.components.Header;
import nl.lorreto.appotheek.components.TextView;

public class AboutPage extends Activity {
    private static final String TAG = "~AboutPage";
    private Header header;
    private LinearLayout apotheekSection;
    private RelativeLayout disclaimerSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_page);

        header = findViewById(R.id.header);
        apotheekSection = findViewById(R.id.apotheekSection);
        disclaimerSection = findViewById(R.id.disclaimerSection);

        header.showAbout();
        header.hideHome();
        header.setTitle("Over deze app");
        header.setListener(new Header.Listener() {
            @Override
            public void backClick() {
                // Back starts a new LandingPage activity instead of finishing this one.
                Intent intent = new Intent(getBaseContext(), LandingPage.class);
                startActivity(intent);
            }

            // Left empty because the home button is hidden above.
            @Override
            public void homeClick() {
            }
        });

        apotheekSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.medicine-info.example"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles ACTION_VIEW for the address; the toast
                    // takes the place of the uncaught exception startActivity would otherwise
                    // raise.
                    Toast.makeText(AboutPage.this, getString(R.string.error_no_browser), Toast.LENGTH_LONG).show();
                }
            }
        });

        disclaimerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), DisclaimerPage.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filled in onResume rather than onCreate, so the text is read again each time the page
        // comes back to the foreground.
        TextView buildField = findViewById(R.id.build_field);
        buildField.setText(DataService.i().getVisualDate(this));
    }
}
